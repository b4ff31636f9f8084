/*
 * The game's map view: touch events feed a pinch detector and, while no pinch is running, a
 * gesture detector. A confirmed single tap is turned into a map-image point through the inverse of
 * the display matrix and handed to the GameController, and the other gestures change the zoom and
 * pan kept in ZoomImageView. setMapa must come before any tap can be mapped to a region, and
 * release frees the bitmaps when the view is no longer shown.
 */
package dralabex.politicalMap.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import dralabex.politicalMap.game.GameController;
import dralabex.politicalMap.library.borders.RegionMap;

/**
 * The map view: a single tap answers in map-image pixels, a pinch zooms, a drag pans and a double
 * tap zooms in (or back out), animated.
 */
public class ImageViewTouch extends ZoomImageView {
	private RegionMap mapa;
	private GameController partida;
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaleGestures;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (partida != null) {
					float[] point = toImagePoint(e.getX(), e.getY());
					partida.onTouch(point[0], point[1]);
					invalidate();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Doubles the zoom up to the maximum of 4 and then goes back to 1: 1 becomes 2,
				// then 4, then 1, and 3 becomes 4.
				float target = getScale() < MAX_ZOOM ? Math.min(MAX_ZOOM, getScale() * 2) : 1f;
				zoomTo(target, e.getX(), e.getY(), 300);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// The detector reports the distance as the old position minus the new one, so the
				// pan uses the negated values to follow the finger; center then closes any gap at
				// the edges.
				panBy(-dx, -dy);
				center();
				return true;
			}
		});
		scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleGestures.onTouchEvent(event);
		// While a pinch is running, the gesture detector sees none of its events, so the fingers'
		// movement is not also taken as a drag.
		if (!scaleGestures.isInProgress())
			gestures.onTouchEvent(event);
		return true;
	}

	public void setMapa(RegionMap mapa) {
		this.mapa = mapa;
		// Before the view has a size, setImage keeps the bitmap and fits it at the first layout.
		setImage(mapa.getBitmap(), 0, true);
	}

	public void setPartida(GameController partida) {
		this.partida = partida;
	}

	/**
	 * Frees the map image and the game's backup.
	 */
	public void release() {
		// The view lets go of the bitmap before it is recycled, so it never draws a recycled
		// image.
		setImageBitmap(null);
		if (partida != null)
			partida.recycleBackup();
		if (mapa != null && !mapa.getBitmap().isRecycled())
			mapa.getBitmap().recycle();
	}

	/**
	 * The map-image point at the view's centre.
	 */
	public float getCenterX() {
		// Maps the view's centre back through the inverse of the display matrix.
		return toImagePoint(getWidth() / 2f, getHeight() / 2f)[0];
	}

	public float getCenterY() {
		return toImagePoint(getWidth() / 2f, getHeight() / 2f)[1];
	}
}
