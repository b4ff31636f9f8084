/*
 * Maps region keys to the string resource ids of a region's province, capital and region names,
 * and turns those ids into text through a Context. The table is a static Hashtable shared by all
 * instances and built lazily: the first findEntry that sees it null calls populate, and the three
 * name getters all go through findEntry.
 */
package dralabex.tags;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

import dralabex.GermanMap.R;
import dralabex.politicalMap.library.borders.Region;

/**
 * Country descriptions
 * 
 */
public class CountryRegistry {

	// country list
	public static Hashtable countries = null;

	/**
	 * Register a new entry
	 * 
	 * @param key
	 * @param country
	 */
	private void register(String key, CountryEntry country) {
		if (!countries.contains(key)) {
			// Hashtable throws NullPointerException for a null key or entry.
			countries.put(key, country);
		}
	}

	/*
	 * Gets the province name
	 */
	public String getProvinceName(Region region, Context context) {
		// An unknown key makes findEntry return null, so entry.getProvinceId throws inside the
		// try; that and any resource lookup failure are logged and turned into a null result.
		String name;
		try {
			CountryEntry entry = this.findEntry(region.getKey());
			name = context.getText(entry.getProvinceId()).toString();
		} catch (Exception e) {
			Log.e("POLITICALMAP", "Error pais \"" + region.getKey() + "\"");
			name = null;
		}
		return name;
	}

	/*
	 * Gets the capital name
	 */
	public String getCapitalName(Region region, Context context) {
		// Same lookup as getProvinceName but with the capital id; failures also give null.
		String name;
		try {
			CountryEntry entry = this.findEntry(region.getKey());
			name = context.getText(entry.getCapitalId()).toString();
		} catch (Exception e) {
			Log.e("POLITICALMAP", "Error pais \"" + region.getKey() + "\"");
			name = null;
		}
		return name;
	}

	/**
	 * Gets the region name
	 * 
	 * @param region
	 * @param context
	 * @return the region name
	 */
	public String getRegionName(Region region, Context context) {
		// Unlike the two getters above, only the null entry is checked here; an exception from
		// getText reaches the caller.
		CountryEntry entry = this.findEntry(region.getKey());
		if (entry == null)
			return null;
		// getText returns a CharSequence; toString makes it a plain String without any styling.
		return context.getText(entry.getRegionId()).toString();
	}

	/**
	 * Find and return the entry
	 * 
	 * @param key
	 * @return the entry, or null when the key is not registered
	 */
	public CountryEntry findEntry(String key) {
		CountryEntry entry;

		// populate runs while countries is still null, so the first lookup builds the table for
		// every instance.
		if (countries == null) {
			populate();
		}

		// A missing key is logged and answered with null rather than an exception; callers must
		// check it, as getRegionName does.
		if (!countries.containsKey(key)) {
			entry = null;
			Log.e("POLITICALMAP", "No existe la clave de país \"" + key + "\"");
		} else
			entry = (CountryEntry) countries.get(key);

		return entry;
	}

	/**
	 * Register all countries
	 */
	public void populate() {
		// province names
		countries = new Hashtable();

		// A fresh Hashtable replaces any earlier one, so calling populate again rebuilds the whole
		// table. Each entry pairs a key with province, capital and region resource ids named with
		// the same suffix, e.g. key "hessen" with provin_hessen, capital_hessen and ccaa_hessen.
		register(
				"schleswigholstein",
				new CountryEntry(this, R.string.provin_schleswigholstein, R.string.capital_schleswigholstein,
						R.string.ccaa_schleswigholstein));
		// The ids come from the generated R class of dralabex.GermanMap, so each named string must
		// exist there or the build fails.
		register("thuringen",
				new CountryEntry(this, R.string.provin_thuringen, R.string.capital_thuringen, R.string.ccaa_thuringen));
		register("sachsenanhalt",
				new CountryEntry(this, R.string.provin_sachsenanhalt, R.string.capital_sachsenanhalt, R.string.ccaa_sachsenanhalt));
		register("sachsen",
				new CountryEntry(this, R.string.provin_sachsen, R.string.capital_sachsen, R.string.ccaa_sachsen));
		register("saarland",
				new CountryEntry(this, R.string.provin_saarland, R.string.capital_saarland, R.string.ccaa_saarland));
		register("rheinlandpfalz",
				new CountryEntry(this, R.string.provin_rheinlandpfalz, R.string.capital_rheinlandpfalz, R.string.ccaa_rheinlandpfalz));
		// The key passed to register is the string that region.getKey() must return for lookups to
		// find this entry.
		register(
				"nordrheinwestfalen",
				new CountryEntry(this, R.string.provin_nordrheinwestfalen, R.string.capital_nordrheinwestfalen,
						R.string.ccaa_nordrheinwestfalen));
		register("niedersachsen",
				new CountryEntry(this, R.string.provin_niedersachsen, R.string.capital_niedersachsen, R.string.ccaa_niedersachsen));
		register("mecklenburg",
				new CountryEntry(this, R.string.provin_mecklenburg, R.string.capital_mecklenburg, R.string.ccaa_mecklenburg));
		register("hessen", new CountryEntry(this, R.string.provin_hessen, R.string.capital_hessen, R.string.ccaa_hessen));
		register("hamburg", new CountryEntry(this, R.string.provin_hamburg, R.string.capital_hamburg, R.string.ccaa_hamburg));
		register("freie", new CountryEntry(this, R.string.provin_freie, R.string.capital_freie, R.string.ccaa_freie));
		register("brandenburg",
				new CountryEntry(this, R.string.provin_brandenburg, R.string.capital_brandenburg, R.string.ccaa_brandenburg));
		register("berlin", new CountryEntry(this, R.string.provin_berlin, R.string.capital_berlin, R.string.ccaa_berlin));
		register("bayern", new CountryEntry(this, R.string.provin_bayern, R.string.capital_bayern, R.string.ccaa_bayern));
		register("baden", new CountryEntry(this, R.string.provin_baden, R.string.capital_baden, R.string.ccaa_baden));
		register("freiburg", new CountryEntry(this, R.string.provin_freiburg, R.string.capital_freiburg, R.string.ccaa_freiburg));
		register("karlsruhe",
				new CountryEntry(this, R.string.provin_karlsruhe, R.string.capital_karlsruhe, R.string.ccaa_karlsruhe));
		register("stuttgart",
				new CountryEntry(this, R.string.provin_stuttgart, R.string.capital_stuttgart, R.string.ccaa_stuttgart));
		register("tubingen",
				new CountryEntry(this, R.string.provin_tubingen, R.string.capital_tubingen, R.string.ccaa_tubingen));
		register("oberbayern",
				new CountryEntry(this, R.string.provin_oberbayern, R.string.capital_oberbayern, R.string.ccaa_oberbayern));
		register("niederbayern",
				new CountryEntry(this, R.string.provin_niederbayern, R.string.capital_niederbayern, R.string.ccaa_niederbayern));
		register("oberfranken",
				new CountryEntry(this, R.string.provin_oberfranken, R.string.capital_oberfranken, R.string.ccaa_oberfranken));
		register("mittelfranken",
				new CountryEntry(this, R.string.provin_mittelfranken, R.string.capital_mittelfranken, R.string.ccaa_mittelfranken));
		register("unterfranken",
				new CountryEntry(this, R.string.provin_unterfranken, R.string.capital_unterfranken, R.string.ccaa_unterfranken));
		register("oberpfalz",
				new CountryEntry(this, R.string.provin_oberpfalz, R.string.capital_oberpfalz, R.string.ccaa_oberpfalz));
		register("schwaben", new CountryEntry(this, R.string.provin_schwaben, R.string.capital_schwaben, R.string.ccaa_schwaben));
		register("regierungbezirk",
				new CountryEntry(this, R.string.provin_regierungbezirk, R.string.capital_regierungbezirk, R.string.ccaa_regierungbezirk));
		register("gieben",
				new CountryEntry(this, R.string.provin_gieben, R.string.capital_gieben, R.string.ccaa_gieben));
		register("kassel", new CountryEntry(this, R.string.provin_kassel, R.string.capital_kassel, R.string.ccaa_kassel));
		register("arnsberg",
				new CountryEntry(this, R.string.provin_arnsberg, R.string.capital_arnsberg, R.string.ccaa_arnsberg));
		register("detmold", new CountryEntry(this, R.string.provin_detmold, R.string.capital_detmold, R.string.ccaa_detmold));
		register("dusseldorf",
				new CountryEntry(this, R.string.provin_dusseldorf, R.string.capital_dusseldorf, R.string.ccaa_dusseldorf));
		register("koln", new CountryEntry(this, R.string.provin_koln, R.string.capital_koln, R.string.ccaa_koln));
		// After the last register, findEntry answers from this table; adding a region needs a
		// register line here plus its three string resources.
		register("munster", new CountryEntry(this, R.string.provin_munster, R.string.capital_munster, R.string.ccaa_munster));

	}
}
