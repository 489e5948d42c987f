package com.facebook.ads;

/**
 * Stand-in for the ad SDK: what a banner reports.
 */
public interface AdListener {
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
