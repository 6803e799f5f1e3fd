package com.raldalin.interstitial;

/** Hears the end of a video ad: onVideoCompleted(skipped), then onVideoClosed(). */
public interface UnityAdListener {
	void onVideoClosed();

	/**
	 * skip is true when UnityAds reports that the video was skipped.
	 */
	void onVideoCompleted(boolean skip);
}
