/*
 * The start: runs the app under Robolectric as on a phone. It starts PoliticalMapActivity through
 * its whole lifecycle, follows the activities the app starts and performs the given steps, split
 * by commas:
 *   click N          item N of the dialog list on screen, or else of the grid on screen
 *   ok               the positive button of the dialog on screen
 *   tap X Y          a tap on the map at a point in map-image pixels
 *   doubletap X Y    a double tap there (zooms in)
 *   drag X Y DX DY   a drag from there by DX, DY screen pixels (pans)
 *   menu N           item N of the options menu
 *   back             the back key
 *   rotate           turns the device to landscape, or back to portrait
 * After each step it lets the main looper run, writes target/screens/NN.png and prints what is
 * shown. A step "-" reads the further steps from standard input, one a line. -Dtags.url=URL
 * stores the remote settings URL before the start.
 */
package dralabex.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.storage.DatabaseHelper;
import app.storage.DatabaseHolder;
import dralabex.GermanMap.R;
import dralabex.politicalMap.game.MapActivity;
import dralabex.politicalMap.library.imagezoom.ImageViewTouch;
import dralabex.politicalMap.menu.LevelMenuAdapter;
import dralabex.politicalMap.menu.PoliticalMapActivity;
import dralabex.tags.TagKey;
import dralabex.tags.TagSettings;

/**
 * A single JUnit test that main runs under Robolectric on a 411 x 731 dp xhdpi screen, so the app
 * is laid out as on a phone of that size; every step goes through perform, then show prints the
 * screen and saves a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Launcher {
	/**
	 * Stack of the running activities, with the one on screen on top: follow pushes a MapActivity
	 * when the app starts one and pops each activity that finishes, and an empty stack means the
	 * app has closed and ends the run.
	 */
	private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	/**
	 * Number of the next screenshot file; at 0, screenshot first clears target/screens.
	 */
	private int shot = 0;
	/**
	 * Compared by identity, so a toast that ShadowToast still reports as its latest is printed
	 * only after the step that showed it.
	 */
	private CharSequence lastToast = null;

	public static void main(String[] args) {
		// JUnit cannot pass arguments to a test, so they travel in a system property; they are
		// joined with spaces because run splits steps on commas, e.g. the arguments "click", "2,",
		// "ok" give "click 2, ok", which is the two steps "click 2" and "ok".
		System.setProperty("launcher.steps", String.join(" ", args));
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// Exit code 0 only when the test passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// the host's part: every raw sound is a short clip that MediaPlayer can play
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// Only with -Dtags.url: the database is opened here, ahead of the activity, so the URL is
		// in the settings before the start.
		String url = System.getProperty("tags.url", "");
		if (!url.isEmpty()) {
			DatabaseHolder.init(RuntimeEnvironment.getApplication(),
					new DatabaseHelper(RuntimeEnvironment.getApplication()));
			TagSettings.setText(TagKey.intersticial_url_fichero_de_tags, url);
		}
		// setup takes the activity through create, start and resume before any step runs; this
		// controller stays at the bottom of the stack.
		activities.push(Robolectric.buildActivity(PoliticalMapActivity.class).setup());
		// Waiting comes before the print, so the printed settings are the values after the
		// download.
		waitForTagsUpdater();
		System.out.println("tags: version " + TagSettings.getText(TagKey.tags_fecha_version)
				+ ", banner_activo " + TagSettings.getText(TagKey.banner_activo)
				+ ", intersticial_probabilidad " + TagSettings.getText(TagKey.intersticial_probabilidad));
		show("start");
		String steps = System.getProperty("launcher.steps", "");
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		// An empty property gives one empty piece, which is skipped, and the run then ends after
		// the start screen; once "-" appears, any steps after it on the command line are ignored
		// because of the break.
		for (String step : steps.split(",")) {
			if (step.trim().equals("-")) {
				// one step a line from standard input, to answer what the screen shows
				String line;
				// Stops at the end of input or as soon as the app has closed; blank lines are
				// skipped.
				while (!activities.isEmpty() && (line = input.readLine()) != null)
					if (!line.trim().isEmpty()) {
						perform(line.trim().split("\\s+"));
						show(line.trim());
					}
				break;
			}
			if (step.trim().isEmpty())
				continue;
			perform(step.trim().split("\\s+"));
			show(step.trim());
			// Once the last activity has finished, the steps still left would have no screen to
			// act on.
			if (activities.isEmpty())
				break;
		}
	}

	/**
	 * Waits for the settings download that the start began on a thread of its own.
	 */
	private void waitForTagsUpdater() throws InterruptedException {
		// Polls for a full second even when no updater runs; on each pass, every thread that has a
		// TagsUpdater frame on its stack is joined for up to 20 seconds.
		long start = System.nanoTime();
		while (System.nanoTime() - start < 1_000_000_000L) {
			for (Thread thread : Thread.getAllStackTraces().keySet())
				for (StackTraceElement frame : thread.getStackTrace())
					if (frame.getClassName().equals("dralabex.tags.TagsUpdater"))
						thread.join(20000);
			// 50 ms between scans, so a thread that starts late is still caught within the second.
			Thread.sleep(50);
		}
	}

	private Activity top() {
		// Needs a non-empty stack; run and show check that before calling it.
		return activities.peek().get();
	}

	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog that is still showing counts, so a dismissed one is neither clicked nor
		// drawn.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void perform(String[] step) {
		Activity activity = top();
		Dialog dialog = dialog();
		// The second word is parsed as a whole number for every step, so tap, doubletap and drag
		// coordinates must be integers; with no second word n is 0.
		int n = step.length > 1 ? Integer.parseInt(step[1]) : 0;
		switch (step[0]) {
		case "click":
			// A showing dialog with a list takes the click; otherwise the main menu grid, or
			// failing that the submenu grid.
			if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
				ListView list = ((AlertDialog) dialog).getListView();
				shadowOf(list).performItemClick(n);
			} else {
				View grid = activity.findViewById(R.id.gvMenu);
				if (grid == null)
					grid = activity.findViewById(R.id.gvSubmenu);
				((GridView) grid).performItemClick(null, n, 0);
			}
			break;
		// Needs an AlertDialog on screen.
		case "ok":
			((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			break;
		case "tap":
		case "doubletap":
		case "drag":
			ImageViewTouch map = activity.findViewById(R.id.imageView1);
			// The step gives map-image pixels; toScreen turns them into view pixels through the
			// current fit, zoom and pan.
			float[] at = toScreen(map, Float.parseFloat(step[1]), Float.parseFloat(step[2]));
			if (step[0].equals("drag")) {
				// The drag's end is an offset in screen pixels from the start point, not in map
				// pixels.
				float[] to = { at[0] + Float.parseFloat(step[3]), at[1] + Float.parseFloat(step[4]) };
				touch(map, MotionEvent.ACTION_DOWN, at);
				// Five evenly spaced moves reach the end, e.g. from screen x 200 with DX 50 they
				// go to 210, 220, 230, 240 and 250.
				for (int i = 1; i <= 5; i++)
					touch(map, MotionEvent.ACTION_MOVE, new float[] { at[0] + (to[0] - at[0]) * i / 5,
							at[1] + (to[1] - at[1]) * i / 5 });
				touch(map, MotionEvent.ACTION_UP, to);
			} else {
				// Each event is followed by 50 ms of looper time, so the second pair of a double
				// tap falls inside the double-tap window, and a single tap is confirmed only
				// during the later idle in perform.
				touch(map, MotionEvent.ACTION_DOWN, at);
				touch(map, MotionEvent.ACTION_UP, at);
				if (step[0].equals("doubletap")) {
					touch(map, MotionEvent.ACTION_DOWN, at);
					touch(map, MotionEvent.ACTION_UP, at);
				}
			}
			break;
		case "menu":
			// Only onPrepareOptionsMenu fills this fresh menu, so N counts items in the order that
			// method adds them.
			RoboMenu menu = new RoboMenu(activity);
			activity.onPrepareOptionsMenu(menu);
			MenuItem item = menu.getItem(n);
			System.out.println("menu item: " + item.getTitle());
			activity.onOptionsItemSelected(item);
			break;
		case "back":
			// A showing dialog takes the back key first; otherwise the activity gets a down and up
			// key pair, as a real key press gives.
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			break;
		case "rotate":
			boolean landscape = activity.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE;
			// Adds the opposite orientation to the current qualifiers; configurationChange then
			// hands the new configuration to the top activity.
			RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
			activities.peek().configurationChange();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + String.join(" ", step));
		}
		// Two seconds of main-looper time let posted work finish, such as the 300 ms double-tap
		// zoom and a confirmed single tap, before follow looks for started or finished activities.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		follow();
	}

	private static float[] toScreen(ImageViewTouch map, float x, float y) {
		float[] point = { x, y };
		// The image matrix maps map-image pixels to view pixels; e.g. with a fit of 0.5 and an
		// offset of (0, 100), the map point (400, 200) lands on (200, 200).
		map.getImageMatrix().mapPoints(point);
		return point;
	}

	private static void touch(View view, int action, float[] at) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Starts the activities the app asked for and returns from the ones that finished.
	 */
	private void follow() {
		Intent intent;
		// Drains every intent the app started since the last call; only MapActivity is run here,
		// with the previous activity paused and stopped under it, as happens on a phone.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null
					&& intent.getComponent().getClassName().equals(MapActivity.class.getName())) {
				activities.peek().pause().stop();
				activities.push(Robolectric.buildActivity(MapActivity.class, intent).setup());
			} else {
				// Any other intent, such as a share or a browser link, is only printed with its
				// action, data and subject.
				System.out.println("intent: " + intent.getAction() + " " + intent.getData()
						+ (intent.hasExtra(Intent.EXTRA_SUBJECT) ? " subject " + intent.getStringExtra(Intent.EXTRA_SUBJECT) : ""));
			}
		}
		// Pops each finishing activity and resumes the one beneath; this repeats in case that one
		// is finishing too.
		while (!activities.isEmpty() && top().isFinishing()) {
			activities.pop().pause().stop().destroy();
			if (!activities.isEmpty())
				activities.peek().restart().resume();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private void show(String step) throws Exception {
		// One line per step: the step, then what the screen shows, any new toast and the showing
		// dialog.
		StringBuilder line = new StringBuilder(step).append(" -> ");
		if (activities.isEmpty()) {
			System.out.println(line.append("app closed"));
			return;
		}
		Activity activity = top();
		if (activity instanceof MapActivity) {
			line.append("map: ").append(((TextView) activity.findViewById(R.id.textViewPregunta)).getText())
					.append(" | score ").append(((TextView) activity.findViewById(R.id.textViewPuntuacion)).getText());
		} else if (activity.findViewById(R.id.gvMenu) != null) {
			line.append("main menu");
		} else {
			GridView grid = activity.findViewById(R.id.gvSubmenu);
			line.append(grid.getAdapter() instanceof LevelMenuAdapter ? "levels" : "submenu");
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != lastToast)
			line.append(" | toast: ").append(toast);
		lastToast = toast;
		Dialog dialog = dialog();
		if (dialog != null) {
			line.append(" | dialog:");
			if (dialog instanceof AlertDialog) {
				ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
				if (alert.getTitle() != null && alert.getTitle().length() > 0)
					line.append(" ").append(alert.getTitle());
				if (alert.getMessage() != null && alert.getMessage().length() > 0)
					line.append(" ").append(alert.getMessage().toString().replace('\n', ' '));
				if (((AlertDialog) dialog).getListView() != null)
					line.append(" ").append(Arrays.toString(alert.getItems()));
			}
		}
		System.out.println(line);
		screenshot(activity, dialog);
	}

	private void screenshot(Activity activity, Dialog dialog) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The activity's window is drawn at its laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null) {
			View window = dialog.getWindow().getDecorView();
			// A dialog has a window of its own, so it is drawn over a dimmed activity, centred in
			// the picture.
			canvas.drawColor(Color.argb(120, 0, 0, 0));
			canvas.save();
			// E.g. a 822 px wide picture and a 700 px wide dialog give a left offset of 61.
			canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f,
					(bitmap.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
			canvas.restore();
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// The first picture of a run removes those of the last run.
		if (shot == 0)
			for (File old : dir.listFiles())
				old.delete();
		// Names are two-digit and zero-padded, as 00.png or 01.png; from the hundredth picture on
		// they have three digits.
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", shot++)))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
