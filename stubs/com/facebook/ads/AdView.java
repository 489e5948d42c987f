package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner (no ad service is reached here, and nothing is shown): a load
 * succeeds when the device reports a connected network and fails when it reports none. What it
 * does is logged under the tag "AdView".
 */
public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		load(getContext(), this, listener);
	}

	public void destroy() {
		Log.i("AdView", "destroyed");
	}

	/** Reports the load of ad to listener, logged under its class name, and returns whether it loaded. */
	static boolean load(Context context, Ad ad, AdListener listener) {
		String tag = ad.getClass().getSimpleName();
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			Log.i(tag, "not loaded: no network");
			listener.onError(ad, new AdError(1000, "Network Error"));
			return false;
		}
		Log.i(tag, "loaded");
		// Calls back at once; the SDK reports a load later.
		listener.onAdLoaded(ad);
		return true;
	}
}
