/*
 * The base type of one interstitial network. The listener set here is kept in mAdListener for
 * subclasses to report load results. Adunion calls preload, preloadResult, show, setAdClosed and
 * destroy on each registered adapter.
 */
package com.raldalin.interstitial;

import android.app.Activity;
import android.content.Context;

/** One interstitial ad network; init registers it with InterstitialUtil when it can serve. */
public abstract class InterstitialAdapter {
	/**
	 * Null until setAdListener is called, so subclasses must check it before reporting.
	 */
	protected InterstitialAdapterListener mAdListener = null;

	public void setAdListener(InterstitialAdapterListener listener) {
		this.mAdListener = listener;
	}

	public abstract void destroy();

	public abstract String getTag();

	public abstract void init(Context context);

	public abstract void preload(Activity activity);

	public abstract boolean preloadResult();

	public abstract void resume(Activity activity);

	public abstract void setAdClosed(boolean isClosed);

	public abstract void show(Activity activity);
}
