/*
 * Stand-in for the Google Mobile Ads SDK: the banner size constant the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize a = new AdSize();
}
