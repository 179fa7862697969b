// Stand-in for the ads SDK (Google Mobile Ads): no ad service is reached here.
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads, so isLoaded() is false and the app goes on without one. */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
