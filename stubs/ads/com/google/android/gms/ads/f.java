/*
 * Stand-in for the Google Mobile Ads SDK: the base of the banner view; a() releases it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
	public f(Context context) {
		super(context);
	}

	public void a() {
	}
}
