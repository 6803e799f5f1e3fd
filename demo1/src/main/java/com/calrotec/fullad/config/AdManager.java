/*
 * Keeps an ad type integer, 0 until setAdType is called, in one lazily created singleton that is
 * handed out by a synchronized getInstance.
 */
package com.calrotec.fullad.config;

import android.content.Context;

public final class AdManager {
	private static AdManager instance = null;
	private int adType = 0;

	private AdManager() {
	}

	public static synchronized AdManager getInstance(final Context cxt) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public final void setAdType(final int adType) {
		this.adType = adType;
	}
}
