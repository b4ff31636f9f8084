/*
 * Animates a pan of the owning ZoomImageView, reposting itself on the view's handler each frame
 * until the duration has passed, then scrolling by the offset getCenteredRect reports.
 */
package dralabex.politicalMap.library.imagezoom;

import android.graphics.RectF;

import dralabex.politicalMap.library.imagezoom.easing.CubicEasing;

class AnimatedMoveRunnable implements Runnable {

	final ZoomImageView owner;
	private final long			startTime;
	private final float			targetX;
	private final float			targetY;
	private final float			duration;
	/**
	 * Total displacement applied so far, so each frame pans only by the new part.
	 */
	float		lastX;
	float		lastY;


	AnimatedMoveRunnable(
			final ZoomImageView image,
			final float duration,
			final long startTime,
			final float tX,
			final float tY ) {

		owner = image;
		this.duration = duration;
		this.startTime = startTime;
		targetX = tX;
		targetY = tY;
		lastX = 0;
		lastY = 0;
	}

	@Override
	public void run() {
		
		long now = System.currentTimeMillis();
		
		// Clamped so the last frame lands exactly on the target: with targetX 100 and duration
		// 200, at 100 ms moveX is 87.5.
		float currentMs = Math.min( duration, now - startTime );
		
		float moveX = CubicEasing.easeOutCubic( currentMs, 0, targetX, duration );
		float moveY = CubicEasing.easeOutCubic( currentMs, 0, targetY, duration );

		// Move only by the difference since the previous frame
		owner.panBy( moveX - lastX, moveY - lastY );
		
		lastX = moveX;
		lastY = moveY;
				
		if( currentMs < duration )
			owner.handler.post( this );
		else {
			final RectF rect = owner.getCenteredRect( true, true );

			if( rect.left != 0 || rect.top != 0 )
				owner.scrollBy( rect.left, rect.top );
		}
	}
}
