package dralabex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import app.storage.DatabaseHelper;
import app.storage.DatabaseHolder;
import dralabex.politicalMap.game.ColorCycler;
import dralabex.politicalMap.game.GameController;
import dralabex.politicalMap.menu.MainMenuAdapter;
import dralabex.politicalMap.menu.PoliticalMapActivity;
import dralabex.tags.SoundMenuHelper;
import dralabex.tags.TagFlags;
import dralabex.tags.TagsUpdater;

/**
 * The app keeps state in statics, which outlive one test's application: each test starts as a
 * fresh process would. Media players are recorded so tests can tell which sounds played.
 */
public class AppTestSupport {
	public static final List<ShadowMediaPlayer> players = new ArrayList<>();

	public static void freshProcess() {
		DatabaseHolder.setDatabase(null);
		ReflectionHelpers.setStaticField(TagsUpdater.class, "started", true);
		ReflectionHelpers.setStaticField(TagFlags.class, "inicializado", false);
		ReflectionHelpers.setStaticField(MainMenuAdapter.class, "imagesChecked", false);
		ReflectionHelpers.setStaticField(ColorCycler.class, "index", 0);
		ReflectionHelpers.setStaticField(PoliticalMapActivity.class, "menuSound", null);
		for (String player : new String[] { "okSound", "finalSound", "error4Sound", "error3Sound", "waterSound" })
			ReflectionHelpers.setStaticField(GameController.class, player, null);
		SoundMenuHelper.soundEnabled = true;
		players.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Lets the updater start again, as in a new process. */
	public static void allowTagsUpdate() {
		ReflectionHelpers.setStaticField(TagsUpdater.class, "started", false);
	}

	/** Opens the database as the menu activity does before the map is reached. */
	public static void openDatabase() {
		DatabaseHolder.init(RuntimeEnvironment.getApplication(),
				new DatabaseHelper(RuntimeEnvironment.getApplication()));
	}

	public static boolean played(int rawId) {
		for (ShadowMediaPlayer player : players)
			if (player.getSourceResId() == rawId
					&& (player.getState() == ShadowMediaPlayer.State.STARTED
							|| player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED))
				return true;
		return false;
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger down and up at a point of the view, then the wait that confirms a single tap. */
	public static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		idle(400);
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle(50);
	}
}
