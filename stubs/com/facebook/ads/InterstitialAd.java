package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's full-screen ad (no ad service is reached here, and it has no screen of
 * its own): it loads as AdView does, counts as loaded from a successful load until it is shown,
 * and show reports it displayed and then dismissed. What it does is logged under the tag
 * "InterstitialAd".
 */
public class InterstitialAd implements Ad {
	private final Context context;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.context = context;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = AdView.load(context, this, listener);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("InterstitialAd", "displayed");
		listener.onInterstitialDisplayed(this);
		// Dismissed at once; in the SDK the user closes it.
		Log.i("InterstitialAd", "dismissed");
		listener.onInterstitialDismissed(this);
	}

	public void destroy() {
		loaded = false;
		Log.i("InterstitialAd", "destroyed");
	}
}
