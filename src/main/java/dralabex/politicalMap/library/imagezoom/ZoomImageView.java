package dralabex.politicalMap.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view, with a zoom and a pan on top of the fit, plain or animated.
 */
public class ZoomImageView extends ImageView {
	static final float MAX_ZOOM = 4f;

	static final long FRAME_MS = 16;

	/**
	 * Runs each animation step one frame after it is posted.
	 */
	final Handler handler = new Handler() {
		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			return super.sendMessageAtTime(msg, uptimeMillis + FRAME_MS);
		}
	};
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final RotatedBitmap displayed = new RotatedBitmap(null, 0);
	private Runnable pendingImage = null;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Shows the bitmap fitted into the view; before the view has a size this waits for the layout.
	 */
	public void setImage(Bitmap bitmap, int rotation, boolean center) {
		if (getWidth() <= 0) {
			pendingImage = new BitmapRunnable(this, new RotatedBitmap(bitmap, rotation), center);
			return;
		}
		displayed.setBitmap(bitmap);
		displayed.setRotation(rotation);
		setImageBitmap(bitmap);
		baseMatrix.reset();
		if (bitmap != null) {
			float scale = Math.min((float) getWidth() / displayed.getRotatedWidth(),
					(float) getHeight() / displayed.getRotatedHeight());
			baseMatrix.set(displayed.getMatrix());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - displayed.getRotatedWidth() * scale) / 2,
					(getHeight() - displayed.getRotatedHeight() * scale) / 2);
		}
		suppMatrix.reset();
		setImageMatrix(getDisplayMatrix());
		if (center)
			center();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (pendingImage != null && getWidth() > 0) {
			Runnable r = pendingImage;
			pendingImage = null;
			r.run();
		}
	}

	public Bitmap getDisplayBitmap() {
		return displayed.getBitmap();
	}

	protected Matrix getDisplayMatrix() {
		Matrix m = new Matrix(baseMatrix);
		m.postConcat(suppMatrix);
		return m;
	}

	/**
	 * Where the image lies on screen.
	 */
	public RectF getBitmapRect() {
		Bitmap bitmap = getDisplayBitmap();
		if (bitmap == null)
			return new RectF();
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getDisplayMatrix().mapRect(rect);
		return rect;
	}

	/**
	 * Turns a point of the view into a point of the image.
	 */
	protected float[] toImagePoint(float x, float y) {
		Matrix inverse = new Matrix();
		getDisplayMatrix().invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point;
	}

	public float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * The shift that keeps the image centred where it is smaller than the view and otherwise
	 * leaves no gap at its edges.
	 */
	public RectF getCenteredRect(boolean horizontal, boolean vertical) {
		RectF rect = getBitmapRect();
		float dx = horizontal ? shift(rect.left, rect.right, getWidth()) : 0;
		float dy = vertical ? shift(rect.top, rect.bottom, getHeight()) : 0;
		return new RectF(dx, dy, 0, 0);
	}

	/**
	 * Along one axis: the shift that centres a span shorter than the view, or closes a gap at
	 * either end of a longer one.
	 */
	private static float shift(float start, float end, int size) {
		if (end - start < size)
			return (size - (end - start)) / 2 - start;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}

	protected void center() {
		RectF rect = getCenteredRect(true, true);
		if (rect.left != 0 || rect.top != 0)
			panBy(rect.left, rect.top);
	}

	public void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	public void scrollBy(float x, float y) {
		panBy(x, y);
	}

	/**
	 * Animated scroll by x, y view pixels over the given milliseconds.
	 */
	public void scrollBy(float x, float y, float durationMs) {
		handler.post(new AnimatedMoveRunnable(this, durationMs, System.currentTimeMillis(), x, y));
	}

	/**
	 * Zooms to the scale (1 shows the whole image) about a point of the view.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(1f, Math.min(MAX_ZOOM, scale));
		float ratio = scale / getScale();
		suppMatrix.postScale(ratio, ratio, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		center();
	}

	/**
	 * Animated zoom over the given milliseconds.
	 */
	public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		float start = getScale();
		handler.post(new ZoomAnimationRunnable(this, durationMs, System.currentTimeMillis(), start,
				(scale - start) / durationMs, centerX, centerY));
	}
}
