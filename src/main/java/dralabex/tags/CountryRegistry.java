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
		// Hashtable.contains checks values, not keys, so this test never matches a key string and
		// a repeated key replaces the earlier entry. Requires populate to have created the map.
		if (!countries.contains(key)) {
			countries.put(key, country);
		}
	}

	/*
	 * Gets the province name
	 */
	public String getProvinceName(Region region, Context context) {
		String name;
		try {
			CountryEntry dsp = this.findEntry(region.getKey());
			name = context.getText(dsp.getProvinceId()).toString();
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
		String name;
		try {
			CountryEntry dsp = this.findEntry(region.getKey());
			name = context.getText(dsp.getCapitalId()).toString();
		} catch (Exception e) {
			Log.e("POLITICALMAP", "Error pais \"" + region.getKey() + "\"");
			name = null;
		}
		return name;
	}

	/**
	 * Gets the region name
	 * 
	 * @param cmRegion
	 * @param context
	 * @return the region name
	 */
	public String getRegionName(Region cmRegion, Context context) {
		CountryEntry dsp = this.findEntry(cmRegion.getKey());
		if (dsp == null)
			return null;
		return context.getText(dsp.getRegionId()).toString();
	}

	/**
	 * Find and return the entry
	 * 
	 * @param key
	 * @return the entry, or null when the key is not registered
	 */
	public CountryEntry findEntry(String key) {
		CountryEntry dsp;

		if (countries == null) {
			populate();
		}

		if (!countries.containsKey(key)) {
			dsp = null;
			Log.e("POLITICALMAP", "No existe la clave de país \"" + key + "\"");
		} else
			dsp = (CountryEntry) countries.get(key);

		return dsp;
	}

	/**
	 * Register all countries
	 */
	public void populate() {
		// province names
		countries = new Hashtable();
		CountryRegistry list = this;

		list.register(
				"schleswigholstein",
				new CountryEntry(list, R.string.provin_schleswigholstein, R.string.capital_schleswigholstein,
						R.string.ccaa_schleswigholstein));
		list.register("thuringen",
				new CountryEntry(list, R.string.provin_thuringen, R.string.capital_thuringen, R.string.ccaa_thuringen));
		list.register("sachsenanhalt",
				new CountryEntry(list, R.string.provin_sachsenanhalt, R.string.capital_sachsenanhalt, R.string.ccaa_sachsenanhalt));
		list.register("sachsen",
				new CountryEntry(list, R.string.provin_sachsen, R.string.capital_sachsen, R.string.ccaa_sachsen));
		list.register("saarland",
				new CountryEntry(list, R.string.provin_saarland, R.string.capital_saarland, R.string.ccaa_saarland));
		list.register("rheinlandpfalz",
				new CountryEntry(list, R.string.provin_rheinlandpfalz, R.string.capital_rheinlandpfalz, R.string.ccaa_rheinlandpfalz));
		list.register(
				"nordrheinwestfalen",
				new CountryEntry(list, R.string.provin_nordrheinwestfalen, R.string.capital_nordrheinwestfalen,
						R.string.ccaa_nordrheinwestfalen));
		list.register("niedersachsen",
				new CountryEntry(list, R.string.provin_niedersachsen, R.string.capital_niedersachsen, R.string.ccaa_niedersachsen));
		list.register("mecklenburg",
				new CountryEntry(list, R.string.provin_mecklenburg, R.string.capital_mecklenburg, R.string.ccaa_mecklenburg));
		list.register("hessen", new CountryEntry(list, R.string.provin_hessen, R.string.capital_hessen, R.string.ccaa_hessen));
		list.register("hamburg", new CountryEntry(list, R.string.provin_hamburg, R.string.capital_hamburg, R.string.ccaa_hamburg));
		list.register("freie", new CountryEntry(list, R.string.provin_freie, R.string.capital_freie, R.string.ccaa_freie));
		list.register("brandenburg",
				new CountryEntry(list, R.string.provin_brandenburg, R.string.capital_brandenburg, R.string.ccaa_brandenburg));
		list.register("berlin", new CountryEntry(list, R.string.provin_berlin, R.string.capital_berlin, R.string.ccaa_berlin));
		list.register("bayern", new CountryEntry(list, R.string.provin_bayern, R.string.capital_bayern, R.string.ccaa_bayern));
		list.register("baden", new CountryEntry(list, R.string.provin_baden, R.string.capital_baden, R.string.ccaa_baden));
		list.register("freiburg", new CountryEntry(list, R.string.provin_freiburg, R.string.capital_freiburg, R.string.ccaa_freiburg));
		list.register("karlsruhe",
				new CountryEntry(list, R.string.provin_karlsruhe, R.string.capital_karlsruhe, R.string.ccaa_karlsruhe));
		list.register("stuttgart",
				new CountryEntry(list, R.string.provin_stuttgart, R.string.capital_stuttgart, R.string.ccaa_stuttgart));
		list.register("tubingen",
				new CountryEntry(list, R.string.provin_tubingen, R.string.capital_tubingen, R.string.ccaa_tubingen));
		list.register("oberbayern",
				new CountryEntry(list, R.string.provin_oberbayern, R.string.capital_oberbayern, R.string.ccaa_oberbayern));
		list.register("niederbayern",
				new CountryEntry(list, R.string.provin_niederbayern, R.string.capital_niederbayern, R.string.ccaa_niederbayern));
		list.register("oberfranken",
				new CountryEntry(list, R.string.provin_oberfranken, R.string.capital_oberfranken, R.string.ccaa_oberfranken));
		list.register("mittelfranken",
				new CountryEntry(list, R.string.provin_mittelfranken, R.string.capital_mittelfranken, R.string.ccaa_mittelfranken));
		list.register("unterfranken",
				new CountryEntry(list, R.string.provin_unterfranken, R.string.capital_unterfranken, R.string.ccaa_unterfranken));
		list.register("oberpfalz",
				new CountryEntry(list, R.string.provin_oberpfalz, R.string.capital_oberpfalz, R.string.ccaa_oberpfalz));
		list.register("schwaben", new CountryEntry(list, R.string.provin_schwaben, R.string.capital_schwaben, R.string.ccaa_schwaben));
		list.register("regierungbezirk",
				new CountryEntry(list, R.string.provin_regierungbezirk, R.string.capital_regierungbezirk, R.string.ccaa_regierungbezirk));
		list.register("gieben",
				new CountryEntry(list, R.string.provin_gieben, R.string.capital_gieben, R.string.ccaa_gieben));
		list.register("kassel", new CountryEntry(list, R.string.provin_kassel, R.string.capital_kassel, R.string.ccaa_kassel));
		list.register("arnsberg",
				new CountryEntry(list, R.string.provin_arnsberg, R.string.capital_arnsberg, R.string.ccaa_arnsberg));
		list.register("detmold", new CountryEntry(list, R.string.provin_detmold, R.string.capital_detmold, R.string.ccaa_detmold));
		list.register("dusseldorf",
				new CountryEntry(list, R.string.provin_dusseldorf, R.string.capital_dusseldorf, R.string.ccaa_dusseldorf));
		list.register("koln", new CountryEntry(list, R.string.provin_koln, R.string.capital_koln, R.string.ccaa_koln));
		list.register("munster", new CountryEntry(list, R.string.provin_munster, R.string.capital_munster, R.string.ccaa_munster));

	}
}
