package dralabex.tags;

import dralabex.GermanMap.R;

/**
 * helps selection of Icon in the Menu
 * 
 */
public class SoundMenuHelper {
	public static boolean soundEnabled = true;

	/**
	 * Returns the menu for the opposite action: with sound on it offers the sound-off menu.
	 */
	public static int getSoundMenuId() {
		int result;
		if (soundEnabled)
			result = R.menu.menu_juego_sonidooff;
		else
			result = R.menu.menu_juego_sonidoon;
		return result;
	}
}
