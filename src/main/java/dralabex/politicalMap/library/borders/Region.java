package dralabex.politicalMap.library.borders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import dralabex.tags.CountryRegistry;

/**
 * One region of the map: its key in CountryRegistry, its outline as polygons in map-image pixels
 * (a hole or a second part is one more polygon, read with the even-odd rule) and its label point.
 */
public class Region {
	private final String key;
	private final List<float[]> polygons;
	private final float centerX;
	private final float centerY;
	private boolean marked = false;
	private boolean used = false;

	public Region(String key, List<float[]> polygons, float centerX, float centerY) {
		this.key = key;
		this.polygons = polygons;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Even-odd test over all polygons, so points in a hole are outside.
	 */
	public boolean contains(float x, float y) {
		boolean inside = false;
		for (float[] p : polygons) {
			for (int i = 0, j = p.length - 2; i < p.length; j = i, i += 2) {
				if ((p[i + 1] > y) != (p[j + 1] > y)
						&& x < (p[j] - p[i]) * (y - p[i + 1]) / (p[j + 1] - p[i + 1]) + p[i])
					inside = !inside;
			}
		}
		return inside;
	}

	public void paint(Canvas canvas, Context context, int color) {
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		for (float[] p : polygons) {
			path.moveTo(p[0], p[1]);
			for (int i = 2; i < p.length; i += 2)
				path.lineTo(p[i], p[i + 1]);
			path.close();
		}
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
	}

	/**
	 * Writes the province name centred on the label point.
	 */
	public void drawLabel(Canvas canvas, Bitmap bitmap, Context context, CountryRegistry registry) {
		String name = registry.getProvinceName(this, context);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setFakeBoldText(true);
		paint.setTextSize(bitmap.getHeight() / 30f);
		float x = Math.max(0, Math.min(centerX - paint.measureText(name) / 2,
				bitmap.getWidth() - paint.measureText(name)));
		canvas.drawText(name, x, centerY + paint.getTextSize() / 2, paint);
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	/**
	 * The same place: both have the same province name.
	 */
	public boolean matches(Region other, Context context, CountryRegistry registry) {
		if (registry == null)
			registry = new CountryRegistry();
		String name = registry.getProvinceName(this, context);
		return name != null && name.equals(registry.getProvinceName(other, context));
	}
}
