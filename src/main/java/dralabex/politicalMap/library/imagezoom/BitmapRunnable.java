/*
 * Defers a call to ZoomImageView.setImage with the held bitmap, its rotation and the centering
 * flag, so the call can be posted to run later.
 */
package dralabex.politicalMap.library.imagezoom;

class BitmapRunnable implements Runnable {
	final ZoomImageView owner;
	private final RotatedBitmap	bitmapHolder;
	private final boolean		center;

	BitmapRunnable(final ZoomImageView image, final RotatedBitmap bitmap, final boolean center) {
		owner = image;
		bitmapHolder = bitmap;
		this.center = center;
	}

	@Override
	public void run() {
		owner.setImage(bitmapHolder.getBitmap(), bitmapHolder.getRotation(), center);
	}
}
