/*
 * UnityAdListener registered by MainActivity's placement button. It only logs video close and
 * completion, with the skip flag, under MainActivity's log tag.
 */
package com.raldalin.demo1;

import android.util.Log;

import com.raldalin.interstitial.UnityAdListener;

class VideoAdLogListener implements UnityAdListener {

	final MainActivity mainActivity;

	VideoAdLogListener(MainActivity mainActivity) {

		this.mainActivity = mainActivity;

	}

	@Override
	public void onVideoClosed() {
		Log.e("Joy_MainActivity", "Test---------onVideoClosed--------Test");
	}

	@Override
	public void onVideoCompleted(boolean skip) {
		Log.e("Joy_MainActivity",
				"Test---------onVideoCompleted--------Test --- skip:" + skip);
	}

}
