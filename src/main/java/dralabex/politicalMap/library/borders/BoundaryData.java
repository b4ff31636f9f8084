/*
 * Reads the asset regions.txt line by line and groups the polygons under a key: the region's own
 * key, or its Land's key in the two community modes. Each key's label point is the average of the
 * label points of the lines grouped under it. The groups become Regions in the order their keys
 * first appear, and they are returned with the map image loaded from the assets as a mutable
 * bitmap, so the game can paint on it. A missing asset becomes an IllegalStateException.
 */
package dralabex.politicalMap.library.borders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dralabex.politicalMap.game.GameMode;
import dralabex.tags.AppConstants;

/**
 * Builds the region map from the boundary data in assets: one line a region of the provinces
 * map, with its key, its Land's key, its label point and its polygons. The communities map groups
 * those polygons by Land.
 */
public class BoundaryData {
	private static final String dataFileName = "regions.txt";

	public static RegionMap createRegionMap(Context context, GameMode mode) {
		// In the community modes all lines of one Land merge into a single Region with all their
		// polygons.
		boolean byLand = mode.isCommunity() || mode.isCommunityProvince();
		// LinkedHashMap keeps the keys in file order, so the regions array follows the order of
		// first appearance.
		Map<String, List<float[]>> polygons = new LinkedHashMap<String, List<float[]>>();
		Map<String, float[]> centers = new LinkedHashMap<String, float[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getAssets().open(dataFileName), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				String[] fields = line.trim().split(" ");
				// A line with fewer than four fields has no polygon and is skipped.
				if (fields.length < 4)
					continue;
				String key = byLand ? fields[1] : fields[0];
				if (!polygons.containsKey(key)) {
					polygons.put(key, new ArrayList<float[]>());
					// Holds the x sum, the y sum and the count; e.g. label points (10, 20) and
					// (30, 40) give the label point (20, 30). The count is at least 1 for every
					// key, so the later division is never by zero.
					centers.put(key, new float[3]);
				}
				float[] center = parsePoints(fields[2]);
				float[] sum = centers.get(key);
				sum[0] += center[0];
				sum[1] += center[1];
				sum[2]++;
				for (int i = 3; i < fields.length; i++)
					polygons.get(key).add(parsePoints(fields[i]));
			}
			in.close();

			Region[] regions = new Region[polygons.size()];
			int i = 0;
			for (String key : polygons.keySet()) {
				float[] sum = centers.get(key);
				regions[i++] = new Region(key, polygons.get(key), sum[0] / sum[2], sum[1] / sum[2]);
			}
			return new RegionMap(loadImage(context), regions);
		} catch (IOException e) {
			throw new IllegalStateException("map data missing", e);
		}
	}

	private static Bitmap loadImage(Context context) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled is false so the bitmap keeps its file size in pixels and matches the
		// coordinates in the data.
		options.inMutable = true;
		options.inScaled = false;
		InputStream in = context.getAssets().open(AppConstants.mapImageName);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/**
	 * "x,y;x,y;..." as x, y pairs.
	 */
	private static float[] parsePoints(String text) {
		// Splits on both separators, so "1,2;3,4" gives [1, 2, 3, 4].
		String[] points = text.split("[;,]");
		float[] result = new float[points.length];
		for (int i = 0; i < points.length; i++)
			result[i] = Float.parseFloat(points[i]);
		return result;
	}
}
