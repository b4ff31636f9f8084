/*
 * Drives the menu activity under Robolectric. It covers tag creation at start, the main-menu
 * icons, each main-menu entry, the path through levels and the submenu to MapActivity, the back
 * key, the options menu, and when interstitials appear. start builds the activity and idles. click
 * acts on whichever grid the current layout shows and idles. nextStarted pops the next intent the
 * application started, so each check consumes one launch. Interstitial showings are counted from
 * log entries under the InterstitialAd tag.
 */
package dralabex.politicalMap.menu;

import static dralabex.AppTestSupport.idle;
import static dralabex.AppTestSupport.played;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.storage.DatabaseHolder;
import dralabex.AppTestSupport;
import dralabex.GermanMap.R;
import dralabex.politicalMap.game.MapActivity;
import dralabex.tags.AppConstants;
import dralabex.tags.TagKey;
import dralabex.tags.TagSettings;

@RunWith(RobolectricTestRunner.class)
public class PoliticalMapActivityTest {
	private ActivityController<PoliticalMapActivity> controller;
	private PoliticalMapActivity activity;

	@Before
	public void setUp() {
		AppTestSupport.freshProcess();
	}

	private void start() {
		controller = Robolectric.buildActivity(PoliticalMapActivity.class).setup();
		activity = controller.get();
		idle(100);
	}

	private GridView grid() {
		GridView grid = activity.findViewById(R.id.gvMenu);
		// The main and level menus use gvMenu, while the submenu layout has gvSubmenu instead, so
		// this falls back when the first id is absent.
		return grid != null ? grid : (GridView) activity.findViewById(R.id.gvSubmenu);
	}

	private void click(int position) {
		grid().performItemClick(null, position, 0);
		idle(100);
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private void back() {
		// Both down and up are sent, so the activity sees a complete back key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(100);
	}

	private int interstitialsShown() {
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void startCreatesTagsAndShowsMainMenuIcons() {
		start();
		Cursor rows = DatabaseHolder.getDatabase().rawQuery("SELECT COUNT(*) FROM TTAG", null);
		rows.moveToFirst();
		// TTAG holds at least one row per TagKey after start, and the update interval tag reads
		// 24.
		assertTrue(rows.getInt(0) >= TagKey.values().length);
		rows.close();
		assertEquals(24, TagSettings.getInt(TagKey.tags_intervalo_horas_actualizacion));

		assertTrue(grid().getAdapter() instanceof MainMenuAdapter);
		assertEquals(4, grid().getAdapter().getCount());
		for (String key : new String[] { AppConstants.moreGamesKey, AppConstants.regionEurope,
				AppConstants.commentKey, AppConstants.languageKey })
			assertTrue(key, new File(activity.getFilesDir(), AppConstants.imageName(key)).exists());
		// getView is called twice with a null convertView, so each call must build its own view
		// with a drawable.
		ImageView regions = (ImageView) grid().getAdapter().getView(1, null, grid());
		assertNotNull(regions.getDrawable());
		regions = (ImageView) grid().getAdapter().getView(1, null, grid());
		assertNotNull(regions.getDrawable());
	}

	@Test
	public void moreGamesOpensStoreSearch() {
		start();
		click(0);
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Position 0 opens a view intent for the store's publisher search.
		assertEquals("market://search?q=pub:Exampledev", intent.getDataString());
	}

	@Test
	public void feedbackMailsOrThanks() {
		start();
		click(2);
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The mail subject is the app name, the version and the default locale in parentheses.
		assertEquals(activity.getString(R.string.app_name) + " 1.0 (" + Locale.getDefault() + ")",
				mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// With activity checking on, no activity can handle the mail intent, so the second click
		// shows the thank-you dialog instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(2);
		assertEquals(activity.getString(R.string.graciascolaborar),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void languageChoiceRebuildsMenuInThatLanguage() {
		start();
		click(3);
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals(activity.getString(R.string.idioma), dialog.getTitle().toString());
		assertArrayEquals(new String[] { "English (english)", "German (deutsch)", "Spanish (espa\u00f1ol)" },
				dialog.getItems());
		long before = new File(activity.getFilesDir(), AppConstants.imageName(AppConstants.languageKey)).length();
		// Choosing item 2 switches the app locale to Spanish, rebuilds the main menu and redraws
		// the language icon, which the changed file length shows.
		dialog.clickOnItem(2);
		idle(100);
		assertEquals("es", activity.getResources().getConfiguration().locale.getLanguage());
		assertEquals("Idioma", activity.getString(R.string.idioma));
		assertTrue(grid().getAdapter() instanceof MainMenuAdapter);
		assertTrue(before != new File(activity.getFilesDir(), AppConstants.imageName(AppConstants.languageKey)).length());
	}

	@Test
	public void regionsLeadThroughLevelsAndSubmenuToTheMap() {
		start();
		click(1);
		assertTrue(grid().getAdapter() instanceof LevelMenuAdapter);
		// In the level menu, position 1 starts MapActivity in study mode.
		click(1);
		Intent study = nextStarted();
		assertEquals(MapActivity.class.getName(), study.getComponent().getClassName());
		assertEquals("c_Aprender", study.getStringExtra("tipo"));
		assertEquals("provincias", study.getStringExtra("continente"));

		// Position 3 opens the six-item submenu, where positions 1 to 5 start the five quiz modes
		// at dificil level and position 0 returns to the levels.
		click(3);
		assertTrue(grid().getAdapter() instanceof SubmenuAdapter);
		assertEquals(6, grid().getAdapter().getCount());
		String[] modes = { "c_Provincias", "c_ProvinciasCapitales", "c_ProvinciasComunidades", "c_Comunidades",
				"c_ComunidadesProvincias" };
		for (int i = 1; i <= 5; i++) {
			click(i);
			Intent quiz = nextStarted();
			assertEquals(modes[i - 1], quiz.getStringExtra("tipo"));
			assertEquals("dificil", quiz.getStringExtra("nivel"));
		}
		click(0);
		assertTrue(grid().getAdapter() instanceof LevelMenuAdapter);
		// After position 2 opens a submenu, each back press climbs one level: submenu to levels,
		// levels to the main menu, and the main menu finishes the activity.
		click(2);
		back();
		assertTrue(grid().getAdapter() instanceof LevelMenuAdapter);
		back();
		assertTrue(grid().getAdapter() instanceof MainMenuAdapter);
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuSwitchesSoundAndAds() {
		start();
		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		// Both items report handled. After sound off, a fresh prepare drops the sound-off item and
		// menu clicks play nothing until sound-on is selected.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.nopreguntar)));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.sonidooff)));
		activity.onPrepareOptionsMenu(menu);
		assertNull(menu.findItem(R.id.sonidooff));
		click(1);
		assertFalse(played(R.raw.menu));

		activity.onOptionsItemSelected(menu.findItem(R.id.sonidoon));
		click(0);
		assertTrue(played(R.raw.menu));
	}

	@Test
	public void interstitialSparesTheFirstAccessesThenShowsOncePerInterval() {
		start();
		// The access counter reads 2 after the first start and nothing is shown yet. The first
		// resume shows one interstitial, and the next resume within the interval shows none.
		assertEquals(2, TagSettings.getLongValue(TagKey.intersticial_contador_de_accesos));
		assertEquals(24, TagSettings.getInt(TagKey.tags_intervalo_horas_actualizacion));
		assertEquals(0, interstitialsShown());

		controller.pause().resume();
		assertEquals(1, interstitialsShown());
		controller.pause().resume();
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void interstitialStopsAtTheDismissLimit() {
		AppTestSupport.openDatabase();
		// The counter, a zero-minute interval and a dismiss limit of 2 are seeded before start, so
		// two resumes show exactly two interstitials.
		TagSettings.setLong(TagKey.intersticial_contador_de_accesos, 10);
		TagSettings.setInt(TagKey.intersticial_intervalo_minutos, 0);
		TagSettings.setInt(TagKey.intersticial_pulsado_no_mas, 2);
		start();
		controller.pause().resume();
		controller.pause().resume();
		assertEquals(2, interstitialsShown());
	}

	@Test
	public void interstitialNeverWhenInactiveOrImprobable() {
		AppTestSupport.openDatabase();
		TagSettings.setLong(TagKey.intersticial_contador_de_accesos, 10);
		TagSettings.setBool(TagKey.intersticial_activo, false);
		start();
		controller.pause().resume();
		assertEquals(0, interstitialsShown());

		TagSettings.setBool(TagKey.intersticial_activo, true);
		TagSettings.setInt(TagKey.intersticial_probabilidad, 0);
		// The activity is torn down and rebuilt so that the zero probability is read by a new
		// instance.
		controller.pause().stop().destroy();
		start();
		controller.pause().resume();
		assertEquals(0, interstitialsShown());
	}
}
