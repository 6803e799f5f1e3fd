package com.raldalin.util;

import android.content.Context;

import com.calrotec.fullad.util.io.AssetLoader;

public final class PropertyUtil {
	/** The SDK's config asset. */
	private static final String CONFIG = "ltad/default.properties";

	private PropertyUtil() {
	}

	/** The value of key in the SDK's config, def when the key is absent. */
	public static String getPropertyDefault(Context context, String key, String def) {
		// Each call loads the file again through AssetLoader. Nothing is cached here.
		return AssetLoader.loadProperties(context, CONFIG).getProperty(key, def);
	}
}
