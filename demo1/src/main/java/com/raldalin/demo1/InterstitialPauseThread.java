/*
 * Shows the game-pause interstitial from a background thread, which MainActivity starts from its
 * pause button, using the held activity as context.
 */
package com.raldalin.demo1;

import com.raldalin.core.Adunion;

class InterstitialPauseThread extends Thread {

	final MainActivity mainActivity;

	InterstitialPauseThread(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {

		Adunion.getInstance(mainActivity).showInterstitialAd(
				Adunion.IAD_TYPE_GAMEPAUSE);
		 
	}

}
