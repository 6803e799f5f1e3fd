package com.raldalin.util;

import android.util.Log;

/**
 * Holds only static helpers. The private constructor prevents instances.
 */
public final class CommonUtil {
	private static final String TAG = "J_CommonUtil";

	private CommonUtil() {
	}

	/** Logs the step code that the SDK's crypto and stats code report. */
	public static void log(int code) {
		Log.d(TAG, "code:" + code);
	}
}
