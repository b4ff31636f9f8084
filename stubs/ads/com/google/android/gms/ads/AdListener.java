/*
 * Stand-in for the Google Mobile Ads SDK: d() is called once an ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void d() {
	}
}
