/*
 * Drives the map activity under Robolectric through each quiz mode. Each test taps the drawn map
 * at image-pixel points, then checks the painted pixels, dialogs, score text, sounds, stored
 * scores, banner and rotation. Every test first calls start, which builds the activity from a
 * menu-style intent, idles, and captures the game object and map view. The helpers pointIn, other,
 * tapMap and pixel all read that captured game's map, so they only work after start. Dialog
 * helpers act on whichever dialog was shown last, so they must follow the tap or click that opens
 * it.
 */
package dralabex.politicalMap.game;

import static dralabex.AppTestSupport.idle;
import static dralabex.AppTestSupport.played;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.AdView;

import dralabex.AppTestSupport;
import dralabex.GermanMap.R;
import dralabex.politicalMap.library.borders.Region;
import dralabex.politicalMap.library.imagezoom.ImageViewTouch;
import dralabex.tags.AppConstants;
import dralabex.tags.TagKey;
import dralabex.tags.TagSettings;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
	private ActivityController<MapActivity> controller;
	private MapActivity activity;
	private GameController game;
	private ImageViewTouch view;

	@Before
	public void setUp() {
		// The database is opened after the process reset so that start and the tests that seed
		// scores or tags find it ready.
		AppTestSupport.freshProcess();
		AppTestSupport.openDatabase();
	}

	/** Starts the map as the menu does. */
	private void start(String tipo, String nivel) {
		// The continente extra is fixed here, as it is in the menu test; tipo selects the game
		// mode, such as c_Aprender for study or c_Provincias for the province quiz, and nivel
		// selects facil or dificil.
		Intent intent = new Intent().putExtra("continente", "provincias").putExtra("tipo", tipo)
				.putExtra("nivel", nivel);
		controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
		activity = controller.get();
		// Idling lets work posted during setup finish before the game field is read by reflection
		// and the map view is looked up.
		idle(100);
		game = ReflectionHelpers.getField(activity, "game");
		view = activity.findViewById(R.id.imageView1);
	}

	/** A point inside the region, in map-image pixels; with a colour, one of that colour. */
	private float[] pointIn(Region region, int... colour) {
		// Scans a 10-pixel grid from (5,5) up to x<360, y<450 in map-image pixels and returns the
		// first point the map assigns to the region. When a colour is given, only its first value
		// counts and the bitmap pixel must also match it, so pointIn(r, Color.RED) returns a
		// red-painted point of r. If no grid point qualifies, the test fails with the region key
		// as the message.
		for (int y = 5; y < 450; y += 10)
			for (int x = 5; x < 360; x += 10)
				if (game.map.findRegion(x, y) == region
						&& (colour.length == 0 || pixel(new float[] { x, y }) == colour[0]))
					return new float[] { x, y };
		throw new AssertionError(region.getKey());
	}

	/**
	 * Returns the first region, in map order, that differs from the given one and is neither
	 * marked nor used, so a deliberate wrong tap lands on a region still in play.
	 */
	private Region other(Region region) {
		for (Region r : game.map.regions)
			if (r != region && !r.isMarked() && !r.isUsed())
				return r;
		throw new AssertionError();
	}

	private void tapMap(float[] point) {
		// The point is cloned because mapPoints overwrites its array, and callers still need the
		// image-space point to read the pixel back afterwards.
		float[] screen = point.clone();
		// The view's image matrix turns image pixels into screen pixels, so the tap reaches the
		// same spot at any zoom or pan.
		view.getImageMatrix().mapPoints(screen);
		AppTestSupport.tap(view, screen[0], screen[1]);
	}

	private int pixel(float[] point) {
		// Reads the game's map bitmap rather than the screen, so the result is the colour the game
		// painted at that image pixel.
		return game.map.getBitmap().getPixel((int) point[0], (int) point[1]);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int button) {
		// The short idle lets the button's handler, and any dialog it opens, run before the next
		// assertion.
		dialog().getButton(button).performClick();
		idle(10);
	}

	private void choose(int item) {
		shadowOf(dialog().getListView()).performItemClick(item);
		idle(10);
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private String name(int id) {
		return activity.getString(id);
	}

	@Test
	public void studyTapPaintsRegionAndNamesItsLand() {
		start("c_Aprender", "facil");
		Region bayern = null;
		for (Region r : game.map.regions)
			if (r.getKey().equals("oberbayern"))
				bayern = r;
		float[] point = pointIn(bayern);
		int before = pixel(point);
		tapMap(point);
		assertNotEquals(before, pixel(point));
		assertEquals("Oberbayern\n\nBayern", shadowOf(dialog()).getMessage().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		// A region whose key the registry does not know yields a null name rather than an
		// exception.
		assertNull(game.getRegionData().getRegionName(new Region("atlantis", new ArrayList<float[]>(), 0, 0), activity));

		// Clearing the latest dialog lets the water tap at (3,3) be shown to open none.
		ShadowDialog.reset();
		tapMap(new float[] { 3, 3 });
		assertTrue(played(R.raw.agua));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void studyColoursFollowTheCycle() {
		start("c_Aprender", "facil");
		float[] first = pointIn(game.map.regions[0]);
		float[] second = pointIn(game.map.regions[1]);
		tapMap(first);
		dialog().dismiss();
		tapMap(second);
		// After the second study tap, the first region reads black and the second reads the next
		// cycle colour.
		assertEquals(Color.BLACK, pixel(first));
		assertEquals(Color.rgb(71, 71, 255), pixel(second));
	}

	@Test
	public void rightRegionTurnsGreenAndScores() {
		start("c_Provincias", "facil");
		assertEquals(31, game.map.regions.length);
		Region asked = game.currentRegion;
		// The question text is the province string whose id the registry entry for the asked
		// region's key gives.
		assertEquals(name(new dralabex.tags.CountryRegistry().findEntry(asked.getKey()).getProvinceId()), text(R.id.textViewPregunta));
		float[] point = pointIn(asked);
		tapMap(point);
		assertEquals(Color.rgb(28, 142, 62), pixel(point));
		// The score shows three two-digit counters separated by slashes; a right first tap raises
		// the first counter.
		assertEquals("01/00/00", text(R.id.textViewPuntuacion));
		assertNotEquals(asked, game.currentRegion);
		assertTrue(played(R.raw.ok));
	}

	@Test
	public void secondWrongRegionEndsQuestionInRedAndScrollsToIt() {
		// At dificil level, a first wrong tap only paints the tapped region red and keeps the same
		// question.
		start("c_Provincias", "dificil");
		Region asked = game.currentRegion;
		Region wrong = other(asked);
		float[] wrongPoint = pointIn(wrong);
		tapMap(wrongPoint);
		assertEquals(Color.RED, pixel(wrongPoint));
		assertTrue(played(R.raw.error3));
		assertEquals(asked, game.currentRegion);

		RectF before = view.getBitmapRect();
		tapMap(pointIn(other(asked)));
		// pointIn throws if the asked region has no red grid point, so this call is itself the
		// check that the second miss painted the answer red.
		pointIn(asked, Color.RED);
		assertTrue(played(R.raw.error4));
		assertEquals("00/00/01", text(R.id.textViewPuntuacion));
		// The bitmap rectangle's left edge moving by more than one pixel shows that the view
		// scrolled toward the answer.
		assertNotEquals(before.left, view.getBitmapRect().left, 1f);
		// The next question comes only after a delay, so the test idles past it before checking.
		idle(1500);
		assertNotEquals(asked, game.currentRegion);
	}

	@Test
	public void lastLandEndsGameStoresScoreAndRebuildsIcons() {
		start("c_Comunidades", "facil");
		assertEquals(16, game.map.regions.length);
		// Sixteen right taps clear every land, because each tap answers the current question and
		// advances to the next.
		for (int i = 0; i < 16; i++)
			tapMap(pointIn(game.currentRegion));
		assertEquals(name(R.string.has_terminado), text(R.id.textViewPregunta));
		assertEquals(160000, new ScoreStore(activity).getScore("provincias", "facil", "c_Comunidades").points);
		// The menu icon image for the regions entry exists in the files directory once the game
		// has ended.
		assertTrue(new File(activity.getFilesDir(), AppConstants.imageName(AppConstants.regionEurope)).exists());
		assertTrue(played(R.raw.finalpartida));
	}

	@Test
	public void perfectScoreSurvivesWorseGame() {
		// The score is seeded and saved before start so that the game reads it. The game then
		// misses its first question twice and answers the other fifteen, and the stored points
		// must stay as seeded, so a worse result does not replace them.
		ScoreStore store = new ScoreStore(org.robolectric.RuntimeEnvironment.getApplication());
		Score perfect = new Score();
		perfect.points = 160000;
		store.putScore("provincias", "facil", "c_Comunidades", perfect);
		store.save();
		start("c_Comunidades", "facil");
		Region asked = game.currentRegion;
		tapMap(pointIn(other(asked)));
		tapMap(pointIn(other(asked)));
		idle(1500);
		for (int i = 1; i < 16; i++)
			tapMap(pointIn(game.currentRegion));
		assertEquals(name(R.string.has_terminado), text(R.id.textViewPregunta));
		assertEquals(160000, new ScoreStore(activity).getScore("provincias", "facil", "c_Comunidades").points);
	}

	/**
	 * Maps every region of the current map to its capital string when the prefix is "capital", and
	 * to its land string for any other prefix.
	 */
	private Set<String> names(String prefix) {
		Set<String> result = new HashSet<>();
		for (Region r : game.map.regions) {
			dralabex.tags.CountryEntry e = new dralabex.tags.CountryRegistry().findEntry(r.getKey());
			result.add(name(prefix.equals("capital") ? e.getCapitalId() : e.getRegionId()));
		}
		return result;
	}

	@Test
	public void capitalDialogListsCapitals() {
		start("c_ProvinciasCapitales", "facil");
		// Tapping the right region in capital mode opens a five-item list of capitals taken from
		// the map, where selectedIndex marks the right one. Choosing (selectedIndex + 1) % 5 is
		// always a wrong pick; its message ends with the right capital, and confirming it raises
		// the middle counter.
		String capital = game.getRegionData().getCapitalName(game.currentRegion, activity);
		tapMap(pointIn(game.currentRegion));
		ShadowAlertDialog shown = shadowOf(dialog());
		assertEquals(name(R.string.capital), shown.getTitle().toString());
		assertEquals(5, shown.getItems().length);
		assertTrue(names("capital").containsAll(Arrays.asList(toStrings(shown.getItems()))));
		assertEquals(capital, shown.getItems()[game.selectedIndex].toString());
		choose((game.selectedIndex + 1) % 5);
		assertTrue(shadowOf(dialog()).getMessage().toString().endsWith(capital));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("00/01/00", text(R.id.textViewPuntuacion));
	}

	@Test
	public void communityDialogListsLands() {
		start("c_ProvinciasComunidades", "facil");
		String land = game.getRegionData().getRegionName(game.currentRegion, activity);
		tapMap(pointIn(game.currentRegion));
		ShadowAlertDialog shown = shadowOf(dialog());
		assertEquals(name(R.string.comunidad), shown.getTitle().toString());
		assertTrue(names("land").containsAll(Arrays.asList(toStrings(shown.getItems()))));
		assertEquals(land, shown.getItems()[game.selectedIndex].toString());
		choose((game.selectedIndex + 1) % 5);
		assertTrue(shadowOf(dialog()).getMessage().toString().endsWith(land));
		click(DialogInterface.BUTTON_POSITIVE);

		// The second question is answered right at the first pick, so the score reads one right
		// and one middle on top of the earlier miss.
		tapMap(pointIn(game.currentRegion));
		choose(game.selectedIndex);
		assertEquals("01/01/00", text(R.id.textViewPuntuacion));
	}

	private static String[] toStrings(CharSequence[] items) {
		String[] result = new String[items.length];
		for (int i = 0; i < items.length; i++)
			result[i] = items[i].toString();
		return result;
	}

	@Test
	public void multiChoiceDialogAsksTheLandsDistricts() {
		// The multi-choice dialog lists choiceSet.options in order. Checking exactly the options
		// found in answers and confirming scores a right answer. Confirming with nothing checked
		// shows the wrong-answer title instead.
		start("c_ComunidadesProvincias", "facil");
		tapMap(pointIn(game.currentRegion));
		assertEquals(name(R.string.provincias), shadowOf(dialog()).getTitle().toString());
		String[] options = game.choiceSet.options;
		assertArrayEquals(options, toStrings(shadowOf(dialog()).getItems()));
		for (int i = 0; i < options.length; i++)
			if (Arrays.asList(game.choiceSet.answers).contains(options[i]))
				choose(i);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("01/00/00", text(R.id.textViewPuntuacion));

		tapMap(pointIn(game.currentRegion));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Wrong! The answer is: ", shadowOf(dialog()).getTitle().toString());
		click(DialogInterface.BUTTON_POSITIVE);

		// currentRegion is set directly so that the next tap asks about a known land and its
		// answer set can be compared.
		for (Region r : game.map.regions)
			if (r.getKey().equals("hessen"))
				game.currentRegion = r;
		tapMap(pointIn(game.currentRegion));
		assertEquals(new HashSet<String>(Arrays.asList("Kassel", "Gießen", "Darmstadt")),
				new HashSet<String>(Arrays.asList(game.choiceSet.answers)));
	}

	@Test
	public void mapViewShowsWholeMapZoomsAndPans() {
		start("c_Provincias", "facil");
		RectF whole = view.getBitmapRect();
		// Right after start the whole map fits the view: one dimension matches the view within a
		// pixel, and all edges lie inside it.
		assertTrue(Math.abs(view.getWidth() - whole.width()) < 1 || Math.abs(view.getHeight() - whole.height()) < 1);
		assertTrue(whole.left >= 0 && whole.right <= view.getWidth() && whole.top >= 0 && whole.bottom <= view.getHeight());

		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, x, y);
		AppTestSupport.touch(view, MotionEvent.ACTION_UP, x, y);
		// Two taps at the centre form a double tap. After the zoom animation settles, the bitmap
		// is twice as wide.
		AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, x, y);
		AppTestSupport.touch(view, MotionEvent.ACTION_UP, x, y);
		idle(500);
		assertEquals(2 * whole.width(), view.getBitmapRect().width(), 1f);

		RectF zoomed = view.getBitmapRect();
		AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, x, y);
		// Dragging 50 pixels up and left moves both the left and top edges of the zoomed bitmap
		// lower, so the map pans with the finger.
		AppTestSupport.touch(view, MotionEvent.ACTION_MOVE, x - 20, y - 20);
		AppTestSupport.touch(view, MotionEvent.ACTION_MOVE, x - 50, y - 50);
		AppTestSupport.touch(view, MotionEvent.ACTION_UP, x - 50, y - 50);
		assertTrue(view.getBitmapRect().left < zoomed.left);
		assertTrue(view.getBitmapRect().top < zoomed.top);
	}

	@Test
	public void bannerFollowsTheTag() {
		start("c_Provincias", "facil");
		LinearLayout banner = activity.findViewById(R.id.linearLayout2);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// The banner tag is changed and the activity rebuilt, which shows the tag is read when the
		// activity is created.
		TagSettings.setBool(TagKey.banner_activo, false);
		start("c_Provincias", "facil");
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.linearLayout2)).getChildCount());
	}

	@Test
	public void rotationKeepsQuestionScoreAndBannerAndTheQuizGoesOn() {
		start("c_Provincias", "facil");
		tapMap(pointIn(game.currentRegion));
		String question = text(R.id.textViewPregunta);
		// The landscape qualifier followed by configurationChange recreates the activity.
		// assertSame then shows that the game kept across rotation is bound to the newly inflated
		// map view.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		idle(100);
		view = activity.findViewById(R.id.imageView1);
		assertSame(view, game.mapView);
		assertEquals(question, text(R.id.textViewPregunta));
		assertEquals(Color.argb(255, 62, 124, 198),
				((ColorDrawable) activity.findViewById(R.id.textViewPregunta).getBackground()).getColor());
		assertEquals("01/00/00", text(R.id.textViewPuntuacion));
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.linearLayout2)).getChildCount());

		// A further right tap raises the carried-over score, which shows the quiz continues after
		// rotation.
		tapMap(pointIn(game.currentRegion));
		assertEquals("02/00/00", text(R.id.textViewPuntuacion));
		assertNotEquals(question, text(R.id.textViewPregunta));
	}

	@Test
	public void soundOffSilencesTheGame() {
		start("c_Provincias", "facil");
		assertNotNull(activity);
		org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
		// The options menu is prepared once to reveal the sound-off item. After it is selected, a
		// second prepare swaps it for sound-on, and the next right tap plays no sound.
		activity.onPrepareOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.sonidooff));
		activity.onOptionsItemSelected(menu.findItem(R.id.sonidooff));
		activity.onPrepareOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.sonidoon));
		assertEquals(null, menu.findItem(R.id.sonidooff));
		tapMap(pointIn(game.currentRegion));
		assertFalse(played(R.raw.ok));
	}
}
