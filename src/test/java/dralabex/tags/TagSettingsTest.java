/*
 * Checks TagSettings' typed reads over values stored as text, the date text format and its round
 * trip, and counter increments. Each test starts from a reset process and an open database.
 */
package dralabex.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dralabex.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class TagSettingsTest {

	@Before
	public void setUp() {
		AppTestSupport.freshProcess();
		AppTestSupport.openDatabase();
	}

	@Test
	public void typedValuesReadBackAndBadTextReadsAsNothing() {
		TagSettings.setText(TagKey.intersticial_probabilidad, "2.5");
		// Text that does not parse as an integer, here "2.5", reads as 0. Any text other than
		// "true" reads as false, and an unparseable date reads as null.
		assertEquals(0, TagSettings.getInt(TagKey.intersticial_probabilidad));
		TagSettings.setText(TagKey.banner_activo, "true");
		assertTrue(TagSettings.getBool(TagKey.banner_activo));
		TagSettings.setText(TagKey.banner_activo, "yes");
		assertFalse(TagSettings.getBool(TagKey.banner_activo));
		TagSettings.setText(TagKey.tags_fecha_version, "soon");
		assertNull(TagSettings.fetchDate(TagKey.tags_fecha_version));
	}

	@Test
	public void datesAndCountersRoundTrip() {
		Calendar date = Calendar.getInstance();
		// Zeroing the milliseconds first clears the seconds, so the minute-precision text
		// round-trips to the same instant.
		date.setTimeInMillis(0);
		date.set(2012, 2, 5, 14, 7);
		TagSettings.setDateValue(TagKey.tags_fecha_version, date);
		// The month field is written as the Calendar value that was set, without adding one, and
		// fetchDate reads it back the same way.
		assertEquals("2012/02/05 14:07", TagSettings.getText(TagKey.tags_fecha_version));
		assertEquals(date.getTimeInMillis(), TagSettings.fetchDate(TagKey.tags_fecha_version).getTimeInMillis());

		TagSettings.setText(TagKey.intersticial_contador_de_accesos, "");
		// An empty counter increments to 1, then to 2.
		assertEquals(1, TagSettings.incrementLong(TagKey.intersticial_contador_de_accesos));
		assertEquals(2, TagSettings.incrementLong(TagKey.intersticial_contador_de_accesos));
	}
}
