/*
 * Pairs a Bitmap with a rotation in degrees and caches the size of the bitmap's bounding box after
 * that rotation. setBitmap and setRotation recompute the cached size, and getMatrix rotates about
 * the bitmap's center and then shifts the result to the center of the rotated box.
 */
package dralabex.politicalMap.library.imagezoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class RotatedBitmap {
	private Bitmap	bitmap;
	private int		rotation;
	private int		width;
	private int		height;
	private int		rotatedWidth;
	private int		rotatedHeight;

	public RotatedBitmap(Bitmap bitmap, int rotation) {
		// Reduced modulo 360 before setBitmap, because computeBounds reads this field; a null
		// bitmap leaves width, height and the rotated size at zero.
		this.rotation = (rotation % 360);
		setBitmap(bitmap);
	}

	// Size of the bitmap's bounding box after rotation
	private void computeBounds() {
		Matrix matriz = new Matrix();
		matriz.preTranslate( -( width / 2 ), -( height / 2 ) );
		matriz.postRotate( rotation );
		matriz.postTranslate( width / 2, width / 2 );
		RectF rect = new RectF( 0, 0, width, height );
		matriz.mapRect(rect);
		rotatedWidth = ( (int) rect.width() );
		rotatedHeight = ( (int) rect.height() );
	}

	public int getRotation() {
		return (this.rotation % 360);
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
		computeBounds();
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (this.bitmap != null ) {
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
			
			computeBounds();
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Matrix getMatrix() {
		Matrix matrix = new Matrix();
		// Zero rotation returns the identity matrix.
		if (rotation != 0) {
			matrix.preTranslate( -( width / 2 ), -( height / 2 ) );
			matrix.postRotate( rotation );
			matrix.postTranslate( rotatedWidth / 2, rotatedHeight / 2 );
		}
		return matrix;
	}

	public int getRotatedHeight() {
		return rotatedHeight;
	}

	public int getRotatedWidth() {
		return rotatedWidth;
	}
}
