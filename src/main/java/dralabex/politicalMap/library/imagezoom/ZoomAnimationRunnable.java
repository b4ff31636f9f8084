/*
 * Animates the owner's zoom about a fixed focus point, calling zoomTo each frame and reposting
 * itself on the owner's handler until the duration has elapsed.
 */
package dralabex.politicalMap.library.imagezoom;

class ZoomAnimationRunnable implements Runnable {

		final ZoomImageView		owner;
		private final long			startTime;
		private final float			duration;
		private final float			scaleDelta;
		private final float			startScale;
		private final float			focusX;
		private final float			focusY;

		ZoomAnimationRunnable(
				final ZoomImageView iv,
				final float duration,
				final long startTime,
				final float startScale,
				final float scaleDelta,
				final float x,
				final float y ) {
			
			owner = iv;
			this.startTime = startTime;
			this.duration = duration;
			this.scaleDelta = scaleDelta;
			this.startScale = startScale;
			focusX = x;
			focusY = y;
		}

		@Override
		public void run() {
			long now = System.currentTimeMillis();
			
			float currentMs = Math.min( duration, now - startTime );
			
			// Linear in elapsed milliseconds, so scaleDelta is a per-millisecond rate: startScale
			// 1 and scaleDelta 0.002 give 1.5 after 250 ms.
			float newScale = startScale + ( scaleDelta * currentMs );
			
			owner.zoomTo( newScale, focusX, focusY );

			if( currentMs < duration )
				owner.handler.post( this );
		}
	}
