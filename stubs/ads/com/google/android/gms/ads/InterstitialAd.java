/*
 * Stand-in for the Google Mobile Ads SDK: every load succeeds at once and a() only logs the show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.d();
	}

	public void a() {
		Log.i("InterstitialAd", "interstitial shown: " + adUnitId);
	}
}
