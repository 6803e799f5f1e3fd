package com.raldalin.interstitial;

/** Hears how an interstitial adapter's load ended. */
public interface InterstitialAdapterListener {
	void onAdLoaded();

	/**
	 * InterstitialFacebook can call this from its Timer thread, not only from the UI thread.
	 */
	void onAdFailed();
}
