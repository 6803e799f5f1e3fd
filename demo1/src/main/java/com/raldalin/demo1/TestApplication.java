/*
 * Application whose onCreate runs a fixed sequence of StatsManager calls at process start. It logs
 * a constant test line, logs the syncAdB result for "abc", then passes empty strings through the
 * remaining helpers.
 */
package com.raldalin.demo1;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.raldalin.cache.StatsManager;

public class TestApplication extends Application{

	public static void encodeParam(Context context, String encoded) {
		  StatsManager.syncAdB(encoded);
	}
	
	private void decodeParam(Context context, String encoded) {
		 StatsManager.syncII(StatsManager.syncIB(encoded));
	}
	
	public void setConfig(Context context, String key, String value) {
		 
		StatsManager.syncCI(key);
		StatsManager.syncCS(value);
	}
	 
	public void logTestMessage(String msg) {
		Log.e("test", "hhhhhhhhhhhhhhhhhh");
	}

	public void logEncodedMessage(String text) {
		String res = StatsManager.syncAdB(text);
		Log.e("test", res);
	}

	public void roundTripEncode(String text) {
		// Innermost first: syncAdB, then syncAdI on its result, then syncIB, and finally syncII.
		StatsManager.syncII(StatsManager.syncIB(StatsManager.syncAdI(StatsManager.syncAdB(text))));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logTestMessage("hello!");
		logEncodedMessage("abc");
		roundTripEncode("");
		decodeParam(this,"");
        encodeParam(this,"");
        setConfig(this, "", "");
	}
}
