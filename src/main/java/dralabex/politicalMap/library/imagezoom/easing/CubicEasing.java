package dralabex.politicalMap.library.imagezoom.easing;


public class CubicEasing {


	// Cubic ease-out: fast at the start, slowing towards the end
	public static float easeOutCubic( final float time, final float start, final float target, final float duration ) {

		
		// Normalises time to t in -1..0; the result goes from start to start+target as time goes
		// from 0 to duration.
		float t = ( time / duration ) - 1 ;
		float x = ( t * ( t * t ) + 1 );
		
		return ( target * x ) + start;
	}
}
