package dralabex.politicalMap.library.borders;

import android.graphics.Bitmap;

/**
 * The map image and the regions drawn on it.
 */
public class RegionMap {
	public Region[] regions;
	private Bitmap bitmap;

	public RegionMap(Bitmap bitmap, Region[] regions) {
		this.bitmap = bitmap;
		this.regions = regions;
	}

	/**
	 * The map image; mutable, since the game paints on it.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * The region under the point, or null over water.
	 */
	public Region findRegion(float x, float y) {
		for (Region region : regions)
			if (region.contains(x, y))
				return region;
		return null;
	}
}
