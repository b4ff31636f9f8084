/*
 * Holds app-wide values as public static fields that any code can reassign: counts, the map image
 * and config file names, region keys, tag keys and a builder of per-country image names.
 */
package dralabex.tags;

import android.content.Context;

/**
 * General constants and values for the application
 * 
 */
public class AppConstants {

	public static int allowedErrors = 1;
	public static int codeTwo = 2;
	public static int choiceCount = 5;
	/**
	 * Returns the fixed value 450 for every instance.
	 */
	public int getMapHeight() {
		return 450;
	}

	/**
	 * Share of the screen width that one menu icon takes: the menus have two columns.
	 */
	public float getScale() {
		return 0.5f;
	}

	public static String mapImageName = "PoliticalMap.png";
	public static String configFileName = "politicalmap.dralabex.config";

	public static String regionEurope = "europa";
	public static String regionNorthAmerica = "norteamerica";
	public static String regionCentralAmerica = "americacentral";
	public static String regionSouthAmerica = "suramerica";
	public static String regionAsia = "asia";
	public static String regionOceania = "oceania";
	public static String regionAfrica = "africa";

	// tags
	public static String languageKey = "idioma";
	public static String commentKey = "comentario";
	public static String moreGamesKey = "masjuegos";

	private Context context;

	public AppConstants(Context ctx) {
		context = ctx;

	}

	/**
	 * Wraps the key in a prefix and an extension, e.g. "berlin" gives "img_berlin.jpg".
	 */
	public static String imageName(String country) {
		return "img_" + country + ".jpg";
	}

	private static boolean adsEnabled = false;

	
	public static void setAdsEnabled(boolean enable){
		adsEnabled = enable;
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
