package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import dralabex.tags.DateDiff;
import dralabex.tags.DateFormatter;
import dralabex.tags.TagKey;
import dralabex.tags.TagSettings;

/**
 * class which wraps the google ads interstitial logic
 * 
 */
public class InterstitialAds extends AdListener {

	private Activity activity = null;
	private Calendar lastShown;
	private InterstitialAd interstitial;

	private int shownCount = 0;

	// properties cache
	private int activeCache = -1;
	private int probabilityCache = -1;
	private int intervalMinutesCache = -1;
	private int dismissLimitCache = -1;
	private long minAccessesCache = -1;

	// disables default constructor
	private InterstitialAds() {
	}

	public InterstitialAds(Activity activity, String adUnitId) {
		this.activity = activity;

		// Create the interstitial.
		interstitial = new InterstitialAd(
				activity);
		interstitial.setAdUnitId(adUnitId);
	}

	/**
	 * look if this ads are active
	 * 
	 * @return true when the interstitial ads are active
	 */
	private boolean isEnabled() {
		// -1 means not read yet; each setting is read once per instance, so later tag updates are
		// not seen.
		if (activeCache == -1) {
			// Try to find the tag to activate the ads
			boolean intersticialActive = TagSettings.getBool(TagKey.intersticial_activo);
			if (intersticialActive)
				activeCache = 1;
			else
				activeCache = 0;
		}

		return activeCache != 0;
	}

	private int getProbability() {
		if (probabilityCache == -1)
			probabilityCache = TagSettings
					.getInt(TagKey.intersticial_probabilidad);
		return probabilityCache;
	}

	private int getIntervalMinutes() {
		if (intervalMinutesCache == -1)
			intervalMinutesCache = TagSettings
					.getInt(TagKey.intersticial_intervalo_minutos);
		return intervalMinutesCache;
	}

	private int getDismissLimit() {
		if (dismissLimitCache == -1)
			dismissLimitCache = TagSettings
					.getInt(TagKey.intersticial_pulsado_no_mas);
		return dismissLimitCache;
	}

	/**
	 * Value to avoid showing the ads
	 * 
	 * @return number of first accesses without ads
	 */
	private long getMinAccesses() {
		if (minAccessesCache == -1)
			minAccessesCache = TagSettings
					.getLongValue(TagKey.intersticial_primeros_accesos_sin_anuncios);
		return minAccessesCache;
	}

	/**
	 * Listener callback: keeps the moment used for the interval check
	 */
	@Override
	public void d() {
		lastShown = Calendar.getInstance();
		shownCount++;
		interstitial.a();
	}

	/**
	 * Shows the ads if it's the moment
	 */
	public void showIfDue() {
		// If active, show
		if (isEnabled()) {

			// Avoid to show the ads in the first n runs of the application
			TagSettings.incrementLong(TagKey.intersticial_contador_de_accesos);
			if (TagSettings
					.getLongValue(TagKey.intersticial_contador_de_accesos) < getMinAccesses())
				return;

			// A dismiss limit of 0 means no limit.
			if ((getDismissLimit() == 0)
					|| (shownCount < getDismissLimit())) {
				Calendar last = lastShown;
				Calendar now = Calendar.getInstance();

				DateFormatter.formatDateTime(last);
				DateFormatter.formatDateTime(now);

				// An interval of 0, or no ad shown yet, skips the wait; otherwise more whole
				// minutes than the interval must have passed.
				if ((getIntervalMinutes() == 0)
						|| (last == null ||
						DateDiff.between(last, now).toMinutes() > getIntervalMinutes())) {

					// Get the probability
					int probability = getProbability();
					boolean show = false;
					// Probability is a percentage: with 30, draws of 1 to 30 out of 1 to 100 show
					// the ad, about 30 percent.
					if (probability == 100) {
						show = true;
					} else {
						int number = RandomUtil.randomInRange(1, 100);
						if (number <= probability)
							show = true;
					}

					if (show) {
						// Registers this object so the callback above runs; the ad is only
						// requested here, not shown directly.
						interstitial.setAdListener(this);

						AdRequest adRequest = new AdRequest.Builder()
								.build();

						interstitial.loadAd(adRequest);
					}
				}
			}
		}
	}

}
