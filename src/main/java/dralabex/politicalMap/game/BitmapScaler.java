/*
 * Shrinks a bitmap proportionally to fit the given limits and returns the same bitmap when it is
 * already within both.
 */
package dralabex.politicalMap.game;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public class BitmapScaler {
    //Algoritmo para redimensionar manteniendo las proporciones
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        boolean scaled = false;
        if (origWidth > maxWidth || origHeight > maxHeight) {
            // Images wider in proportion than the limits scale by width, so 2000x1000 into 800x800
            // gives ratio 0.4 and 800x400. Others, squares included, scale by height, so 600x1200
            // gives 400x800.
            if ((long) origWidth * maxHeight > (long) origHeight * maxWidth) {
                float ratio = (float) maxWidth / (float) origWidth;
                origWidth = maxWidth;
                origHeight = (int) ((float) origHeight * ratio);
            } else {
                float ratio = (float) maxHeight / (float) origHeight;
                origHeight = maxHeight;
                origWidth = (int) ((float) origWidth * ratio);
            }
            scaled = true;
        }
        if (scaled) {
            bitmap = Bitmap.createScaledBitmap(bitmap, origWidth, origHeight, true);
        }
        return bitmap;
    }

    /**
     * Fits the bitmap into a square cell that takes the given share of the screen width.
     */
    public static Bitmap scale(Bitmap bitmap, DisplayMetrics metrics, float share) {
        int side = (int) (metrics.widthPixels * share);
        return scaleBitmap(bitmap, side, side);
    }
}
