/*
 * Small helpers that the screens share: reading the display's size in pixels, turning a
 * Hashtable's keys or values into arrays, sorting or shuffling such arrays in place, and showing a
 * short toast.
 */
package dralabex.politicalMap.game;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Screen metrics, string-list helpers and short messages shared by the menus and the game.
 */
public class DisplayMetricsHelper {

	public DisplayMetrics getScreenMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public String[] getKeys(Hashtable table) {
		return (String[]) table.keySet().toArray(new String[0]);
	}

	public String[] toArray(Hashtable table) {
		return (String[]) table.values().toArray(new String[0]);
	}

	public void sort(String[] list) {
		Arrays.sort(list);
	}

	/**
	 * Shuffles the array in place.
	 */
	public void randomizeList(String[] list) {
		// Arrays.asList is a view backed by the array itself, so shuffling the list reorders the
		// caller's array.
		Collections.shuffle(Arrays.asList(list));
	}

	public void showMessage(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
