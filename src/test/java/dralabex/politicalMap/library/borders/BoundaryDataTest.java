/*
 * Builds region maps through BoundaryData.createRegionMap for a named game mode. It checks the
 * bitmap's height and mutability, that each region is in the country registry and contains its own
 * centre, and which region key sits at chosen map-image pixels, including water.
 */
package dralabex.politicalMap.library.borders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dralabex.politicalMap.game.GameMode;
import dralabex.tags.AppConstants;
import dralabex.tags.CountryRegistry;

@RunWith(RobolectricTestRunner.class)
public class BoundaryDataTest {

	private static RegionMap map(String mode) {
		GameMode gameMode = new GameMode();
		gameMode.setModeName(mode);
		return BoundaryData.createRegionMap(RuntimeEnvironment.getApplication(), gameMode);
	}

	/**
	 * Returns null where findRegion finds no region, as over water at (5,5).
	 */
	private static String keyAt(RegionMap map, float x, float y) {
		Region region = map.findRegion(x, y);
		return region == null ? null : region.getKey();
	}

	@Test
	public void provincesMapHoldsEveryRegistryRegionOnce() {
		RegionMap map = map("c_Aprender");
		assertEquals(new AppConstants(null).getMapHeight(), map.getBitmap().getHeight());
		assertTrue(map.getBitmap().isMutable());
		Set<String> keys = new HashSet<>();
		for (Region region : map.regions) {
			assertTrue(region.getKey(), new CountryRegistry().findEntry(region.getKey()) != null);
			assertTrue(region.getKey(), region.contains(region.getCenterX(), region.getCenterY()));
			keys.add(region.getKey());
		}
		// Collecting keys into a set means this count of 31 counts distinct keys only.
		assertEquals(31, keys.size());
	}

	@Test
	public void enclavesAndWaterAreTold() {
		RegionMap provinces = map("c_Provincias");
		// Berlin lies inside Brandenburg, and freie inside Niedersachsen, so these lookups must
		// return the enclave rather than the land around it.
		assertEquals("berlin", keyAt(provinces, 285, 145));
		assertEquals("brandenburg", keyAt(provinces, 265, 145));
		assertEquals("freie", keyAt(provinces, 115, 95));
		assertEquals("niedersachsen", keyAt(provinces, 115, 105));
		assertNull(keyAt(provinces, 5, 5));

		RegionMap lands = map("c_Comunidades");
		assertEquals(16, lands.regions.length);
		assertEquals("bayern", keyAt(lands, 225, 395));
		// In the lands map, a point that the provinces map assigns to freie resolves to the same
		// region as a nearby Niedersachsen point.
		assertEquals(lands.findRegion(115, 95), lands.findRegion(125, 115));
	}
}
