package com.raldalin.demo1;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/** The app's TestApplication with external storage mounted first, as on a device with storage. */
public class MountedApplication extends TestApplication {
	@Override
	public void onCreate() {
		// This must run before super.onCreate(), so that storage is already mounted when the app
		// starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
