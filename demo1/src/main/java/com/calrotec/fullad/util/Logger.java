/*
 * Writes info-level log lines under the fixed tag FullAd.
 */
package com.calrotec.fullad.util;

import android.util.Log;

public final class Logger {
	private static final String TAG = "FullAd";

	private Logger() {
	}

	public static void log(final String msg) {
		Log.i(TAG, msg);
	}
}
