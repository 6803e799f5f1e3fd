/*
 * A process-wide registry guarded by synchronized methods. Adapters add themselves by name, and
 * Adunion reads them all back. Registering a name again replaces its adapter but keeps the name's
 * first position, as LinkedHashMap keeps insertion order on reinsertion.
 */
package com.raldalin.util;

import android.content.Context;

import com.raldalin.interstitial.InterstitialAdapter;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The registry of interstitial adapters, by name, in the order they registered. */
public final class InterstitialUtil {
	private static InterstitialUtil instance = null;
	private final Map<String, InterstitialAdapter> adapters = new LinkedHashMap<String, InterstitialAdapter>();

	private InterstitialUtil() {
	}

	public static synchronized InterstitialUtil getInstance(Context context) {
		if (instance == null) {
			instance = new InterstitialUtil();
		}
		return instance;
	}

	public synchronized void addSupportInterstitial(String name, InterstitialAdapter adapter) {
		adapters.put(name, adapter);
	}

	public synchronized Collection<InterstitialAdapter> getSupportInterstitials() {
		// Returns the map's live values view, not a copy, so adapters registered later appear in
		// it.
		return adapters.values();
	}
}
