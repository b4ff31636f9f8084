/*
 * Checks game rules without a screen: how Score counts and compares each kind of answer, how
 * ChoiceSet judges a multiple-choice answer, and how BitmapScaler sizes icons to a share of the
 * screen.
 */
package dralabex.politicalMap.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	@Test
	public void scoreCountsEachKindOfAnswer() {
		Score score = new Score();
		score.addPoints(HitType.Acierta_a_la_primera);
		score.addPoints(HitType.Acierta_con_intentos);
		score.addPoints(HitType.Acierta_con_intentos);
		score.addPoints(HitType.Falla);
		// One first-try hit, two hits after retries and one miss are expected as "01/02/01".
		assertEquals("01/02/01", score.formatScore());
		Score worse = new Score();
		worse.addPoints(HitType.Acierta_con_intentos);
		assertTrue(score.isGreaterThan(worse));
		assertFalse(worse.isGreaterThan(score));
	}

	@Test
	public void multiChoiceNeedsAllAndOnlyTheRightOptions() {
		ChoiceSet set = new ChoiceSet();
		set.options = new String[] { "Oberbayern", "Köln", "Schwaben" };
		set.answers = new String[] { "Oberbayern", "Schwaben" };
		set.setSelected(0, true);
		// The answers are options 0 and 2: one of them alone is not enough, a wrong extra option
		// spoils the answer, and unselecting it makes the answer right again.
		assertFalse(set.isAllCorrect());
		set.setSelected(2, true);
		assertTrue(set.isAllCorrect());
		set.setSelected(1, true);
		assertFalse(set.isAllCorrect());
		set.setSelected(1, false);
		assertTrue(set.isAllCorrect());
	}

	@Test
	public void iconsShrinkToTheirShareOfTheScreen() {
		Bitmap icon = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		DisplayMetrics phone = new DisplayMetrics();
		phone.widthPixels = 320;
		phone.heightPixels = 470;
		// A 400 px icon at half of a 320 px wide screen is expected to come out 160 px square.
		Bitmap scaled = BitmapScaler.scale(icon, phone, 0.5f);
		assertEquals(160, scaled.getWidth());
		assertEquals(160, scaled.getHeight());

		phone.widthPixels = 1080;
		phone.heightPixels = 1920;
		// With a 1080 px wide screen, half is 540 px, more than the icon, and the very same bitmap
		// object is expected back.
		assertSame(icon, BitmapScaler.scale(icon, phone, 0.5f));
		// Fitting 2000 x 1000 into 800 x 800 is expected to keep the 2:1 shape, giving 800 x 400.
		Bitmap wide = BitmapScaler.scaleBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 800, 800);
		assertEquals(800, wide.getWidth());
		assertEquals(400, wide.getHeight());
	}
}
