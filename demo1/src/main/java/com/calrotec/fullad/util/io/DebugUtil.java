package com.calrotec.fullad.util.io;

public final class DebugUtil {
	/** A release build: logs name the config's parts, not its whole contents. */
	private static final boolean DEBUG = false;

	private DebugUtil() {
	}

	/**
	 * PromtConfig.toString checks this. True makes it log the whole config.
	 */
	public static boolean isDebug() {
		return DEBUG;
	}
}
