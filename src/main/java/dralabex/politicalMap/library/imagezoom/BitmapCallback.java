/*
 * Receives a Bitmap once it has been loaded.
 */
package dralabex.politicalMap.library.imagezoom;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded( Bitmap bitmap);
}
