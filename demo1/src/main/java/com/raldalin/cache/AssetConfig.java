package com.raldalin.cache;

import android.content.Context;
import android.os.FileUtils;

import com.calrotec.fullad.util.io.AssetLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetConfig {

	private AssetConfig() {
	}

	/** The whole stream as UTF-8 text; the stream is closed. */
	public static String readAll(InputStream is) throws IOException {
		// If the copy fails, the stream is still closed, and the IOException propagates.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			FileUtils.copy(is, out);
		} finally {
			is.close();
		}
		// Every byte is decoded as UTF-8, whatever the asset's actual encoding.
		return out.toString("UTF-8");
	}

	/** See AssetLoader.resolvePath: an asset's copy in the app's files, else the path as given. */
	public static String resolveAssetPath(Context context, String path) {
		// A path that is not an asset comes back unchanged.
		return AssetLoader.resolvePath(context, path).getPath();
	}

	/**
	 * The SDK's hidden strings. By the owner's rule nothing is decoded here: the id comes back as
	 * text, so a lookup by it finds no configured value.
	 */
	public static String loadString(int id) {
		return String.valueOf(id);
	}
}
