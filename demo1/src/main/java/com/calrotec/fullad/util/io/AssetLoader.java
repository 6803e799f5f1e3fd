package com.calrotec.fullad.util.io;

import android.content.Context;
import android.os.FileUtils;

import com.calrotec.fullad.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public final class AssetLoader {

	private AssetLoader() {
	}

	/** The properties of an asset, empty when there is none. */
	public static Properties loadProperties(final Context cxt, final String path) {
		Properties properties = new Properties();
		// The stream is closed even when loading fails. The failure is only logged, and the
		// properties stay empty.
		try (InputStream in = cxt.getAssets().open(path)) {
			properties.load(in);
		} catch (IOException e) {
			Logger.log(path + " not loaded: " + e.getMessage());
		}
		return properties;
	}

	/**
	 * An asset is copied into the app's files and that file comes back; any other path comes back
	 * as it is.
	 */
	public static File resolvePath(final Context cxt, final String path) {
		// The copy mirrors the asset path under the files dir, so "img/a.png" goes to
		// files/img/a.png.
		File file = new File(cxt.getFilesDir(), path);
		try (InputStream in = cxt.getAssets().open(path)) {
			// This runs only after the asset opened, so a path that is not an asset creates no
			// folders.
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				// Every call copies again and overwrites the earlier copy.
				FileUtils.copy(in, out);
			}
			return file;
		} catch (IOException e) {
			// Any IOException, whether on open or while writing, gives back the path as given.
			return new File(path);
		}
	}
}
