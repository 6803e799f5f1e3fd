/*
 * Interstitial adapter backed by the Facebook Audience Network SDK. init reads the app id and test
 * device from properties and checks that a configured class can be loaded, then registers this
 * adapter with InterstitialUtil. Without an app id or that class, it returns unregistered. preload
 * creates a fresh ad, starts loading it and arms a 4-second timeout. The load callback, error
 * callback and timer share loadBeginTime, isLoaded and loadTimes, and they retry up to three
 * attempts before reporting onAdFailed. show marks a pending show, displays at once if an ad is
 * already loaded, and then starts a fresh preload.
 */
package com.raldalin.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.raldalin.cache.AssetConfig;
import com.raldalin.util.InterstitialUtil;
import com.raldalin.util.PropertyUtil;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialFacebook extends InterstitialAdapter {
	private static final String TAG = "J_InterstitialFaceBook";
	/**
	 * Set false by show, and set true by destroy or setAdClosed(true). onAdLoaded only displays
	 * while this is false.
	 */
	boolean isAdClosed = true;
	com.facebook.ads.InterstitialAd mInterstitialAd = null;
	private Context mAppContext;
	private String mAppId;
	boolean isLoaded = false;
	/**
	 * Pending-show flag. show sets it, and it is cleared once the ad is displayed from show. While
	 * it is set, load results reach mAdListener.
	 */
	boolean isShow = false;
	/**
	 * Counts consecutive failed attempts. It resets to 0 on success or when it reaches 3.
	 */
	int loadTimes = 0;
	private String mFBTestDevice;

	/**
	 * Nonzero while a load is outstanding. Both callbacks zero it so the timeout task can tell
	 * that the load already finished.
	 */
	long loadBeginTime = 0;
	Timer mTimer = null;
	private TimerTask mTimerTask = null;

	@Override
	public void destroy() {
		isAdClosed = true;
		if (null != mInterstitialAd) {
			mInterstitialAd.destroy();
			mInterstitialAd = null;
		}
		if (null != mTimer) {
			mTimer.cancel();
		}
		Log.i(TAG, AssetConfig.loadString(4194384));
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void init(Context context) {
		this.mAppContext = context.getApplicationContext();
		mAppId = PropertyUtil.getPropertyDefault(mAppContext, AssetConfig.loadString(458776), "");
		mFBTestDevice = PropertyUtil.getPropertyDefault(mAppContext, AssetConfig.loadString(458775), "");
		if ((null == mAppId) || ("".equals(mAppId))) {
			Log.e(TAG, AssetConfig.loadString(4194375));
			return;
		}
		Log.i(TAG, AssetConfig.loadString(4194376) + mAppId);
		try {
			Class.forName(AssetConfig.loadString(458777));
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "Exception:" + e.getMessage());
			return;
		}
		InterstitialUtil.getInstance(this.mAppContext).addSupportInterstitial(AssetConfig.loadString(458784), this);
		Log.i(TAG, AssetConfig.loadString(4194377));
	}

	@Override
	public void preload(final Activity activity) {
		this.loadBeginTime = System.currentTimeMillis();
		// Cancels the previous timeout so an old timer cannot count a failure against this new
		// load.
		if (null != this.mTimer) {
			this.mTimer.cancel();
		}
		mInterstitialAd = new com.facebook.ads.InterstitialAd(activity, this.mAppId);

		this.mInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e(InterstitialFacebook.TAG, "fb i loaded");
				InterstitialFacebook.this.loadBeginTime = 0;
				InterstitialFacebook.this.mTimer.cancel();

				isLoaded = true;
				loadTimes = 0;

				// mAdListener hears about a load only while a show is pending.
				if ((null != InterstitialFacebook.this.mAdListener) && (isShow)) {
					InterstitialFacebook.this.mAdListener.onAdLoaded();
				}

				if (isShow) {
					if ((!isAdClosed) && (null != InterstitialFacebook.this.mInterstitialAd)
							&& (InterstitialFacebook.this.mInterstitialAd.isAdLoaded())) {
						InterstitialFacebook.this.mInterstitialAd.show();
					}
				}
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e(InterstitialFacebook.TAG,
						AssetConfig.loadString(4194385) + adError.getErrorCode() + "," + adError.getErrorMessage());
				InterstitialFacebook.this.loadBeginTime = 0;
				InterstitialFacebook.this.mTimer.cancel();

				isLoaded = false;
				loadTimes++;

				// Worked trace: first error, count 1, retry; second error, count 2, retry; third
				// error, count 3, reset to 0 and report onAdFailed if a show is pending.
				if (loadTimes >= 3) {

					loadTimes = 0;
					if ((null != InterstitialFacebook.this.mAdListener) && (isShow)) {
						InterstitialFacebook.this.mAdListener.onAdFailed();
					}
				} else {

					InterstitialFacebook.this.preload(activity);

				}

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

		});

		this.mInterstitialAd.loadAd();

		this.mTimer = new Timer();
		// Load timeout: retries or reports failure if no callback arrived in time
		this.mTimerTask = new TimerTask() {
			public void run() {
				// Zero means a callback already handled this load, so the timeout does nothing.
				// Unlike onError, this path reports onAdFailed without checking isShow.
				if (InterstitialFacebook.this.loadBeginTime != 0L) {
					InterstitialFacebook.this.loadBeginTime = 0;

					isLoaded = false;

					loadTimes += 1;
					if (loadTimes >= 3) {
						if (null != InterstitialFacebook.this.mAdListener) {
							InterstitialFacebook.this.mAdListener.onAdFailed();
						}
						loadTimes = 0;
					} else {
						InterstitialFacebook.this.preload(activity);
					}

				}

			}
		};
		// One-shot timeout 4000 ms after loadAd was called.
		this.mTimer.schedule(this.mTimerTask, 4000L);

	}

	@Override
	public boolean preloadResult() {
		return isLoaded;
	}

	@Override
	public void resume(Activity activity) {
	}

	@Override
	public void setAdClosed(boolean isClosed) {
		this.isAdClosed = isClosed;
	}

	@Override
	public void show(Activity activity) {
		isAdClosed = false;
		isShow = true;
		// isShow was just set, so this reduces to whether a load already succeeded.
		if ((isLoaded) && (isShow)) {
			if ((!isAdClosed) && (null != this.mInterstitialAd) && (this.mInterstitialAd.isAdLoaded())) {
				this.mInterstitialAd.show();
				// Cleared only when shown here. Otherwise it stays true, and onAdLoaded from the
				// preload below displays the ad.
				isShow = false;
			}
		}
		// Runs on every show, whether or not an ad was displayed, so the next ad starts loading.
		this.preload(activity);
	}
}
