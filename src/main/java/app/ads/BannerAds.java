/*
 * Adds an AdMob banner, with the ad unit id read from the tags, to an activity layout when the
 * network and the banner_activo tag allow it.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.network.NetworkState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import dralabex.tags.TagKey;
import dralabex.tags.TagSettings;

public class BannerAds {
	public static boolean showBanner(Activity activity, int layoutId) {
		boolean result = false;
		
		boolean adsActive = NetworkState.isAvailable(activity) && TagSettings.getBool(TagKey.banner_activo);

		// If active, show
		if (adsActive) {
			AdView adView = new AdView(
					activity);
			adView.setAdUnitId(TagSettings.getText(TagKey.banner_anuncio));
			adView.setAdSize(AdSize.a);
			adView.setVisibility(View.VISIBLE);

			// layoutId must name a LinearLayout; each call adds another banner to it.
			LinearLayout adLayout = activity.findViewById(layoutId);
			adLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);
			// True means only that the asynchronous load was requested.
			result = true;
		}

		return result;
	}
}
