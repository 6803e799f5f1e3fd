/*
 * One lazily made singleton remembers the latest Activity handed to getInstance, and every later
 * call acts on it. Interstitial calls loop over the adapters registered in InterstitialUtil, and
 * each loop logs the adapter count under J_Adunion. Banner and promotion views are added to the
 * activity's content in a three-by-three gravity grid, and each is detached from its current
 * parent before it is added again. Link pages come from ltad/default.properties, and video ads go
 * through UnityAds, with their results counted in StatsManager.
 */
package com.raldalin.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrotec.fullad.config.PromtConfig;
import com.dravanix.ads.BannerView;
import com.raldalin.cache.StatsManager;
import com.raldalin.interstitial.InterstitialAdapter;
import com.raldalin.interstitial.InterstitialAdapterListener;
import com.raldalin.interstitial.InterstitialFacebook;
import com.raldalin.interstitial.UnityAdListener;
import com.raldalin.util.InterstitialUtil;
import com.raldalin.util.PropertyUtil;
import com.unity3d.ads.UnityAds;

import java.util.Collection;

/**
 * The SDK's entry point: interstitials through the adapters in InterstitialUtil, a banner, the
 * promotion picture, link pages and video ads, shown on the latest Activity handed in.
 */
public final class Adunion {
	/**
	 * These values reach showInterstitialAd only as text in its log line. The adapter it picks
	 * does not depend on the type.
	 */
	public static final int IAD_TYPE_GAMESTART = 0;
	public static final int IAD_TYPE_GAMEPAUSE = 1;
	public static final int IAD_TYPE_GAMEGIFT = 2;
	public static final int IAD_TYPE_GAMEEXIT = 3;

	/**
	 * Index into LINK_KEYS. A value outside 0-2 throws ArrayIndexOutOfBoundsException in linkTo.
	 */
	public static final int LINK_TYPE_MOREGAME = 0;
	public static final int LINK_TYPE_GAMESCORE = 1;
	public static final int LINK_TYPE_GAINCOINS = 2;

	private static final String TAG = "J_Adunion";
	/** The keys of ltad/default.properties that hold the link pages, by link type. */
	private static final String[] LINK_KEYS = { "moregame_url", "gamescore_url", "gaincoins_url" };
	/**
	 * Row is position / 3 and column is position % 3. For example, position 5 gives ROWS[1] and
	 * COLUMNS[2], which is CENTER_VERTICAL | RIGHT.
	 */
	private static final int[] ROWS = { Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM };
	private static final int[] COLUMNS = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };

	private static Adunion instance = null;
	/**
	 * Stays null until getInstance gets an Activity, and every method that shows, loads or links
	 * uses it.
	 */
	private Activity activity;
	private BannerView bannerView;
	private View promotionView;
	private UnityAdListener unityAdListener;

	private Adunion(Context context) {
		// init may register this adapter with InterstitialUtil. The loop below then reaches only
		// the adapters registered by this point.
		new InterstitialFacebook().init(context);
		InterstitialAdapterListener listener = new InterstitialAdapterListener() {
			@Override
			public void onAdLoaded() {
				Log.i(TAG, "interstitial loaded");
			}

			@Override
			public void onAdFailed() {
				Log.i(TAG, "interstitial failed");
			}
		};
		// Adapters registered after construction never get this logging listener from Adunion.
		for (InterstitialAdapter adapter : adapters("init")) {
			adapter.setAdListener(listener);
		}
	}

	public static synchronized Adunion getInstance(Context context) {
		if (instance == null) {
			instance = new Adunion(context);
		}
		// A Context that is not an Activity leaves the remembered activity as it was.
		if (context instanceof Activity) {
			instance.activity = (Activity) context;
		}
		return instance;
	}

	private Collection<InterstitialAdapter> adapters(String action) {
		// Values come back in registration order, which is the order showInterstitialAd breaks
		// ties by.
		Collection<InterstitialAdapter> adapters = InterstitialUtil.getInstance(activity).getSupportInterstitials();
		Log.i(TAG, action + ": " + (adapters.isEmpty() ? "no interstitial adapter is registered"
				: adapters.size() + " interstitial adapter(s)"));
		return adapters;
	}

	public void preloadInterstitialAd() {
		for (InterstitialAdapter adapter : adapters("preload")) {
			adapter.preload(activity);
		}
	}

	/** Shows one interstitial on the UI thread, a preloaded one first. */
	public void showInterstitialAd(final int type) {
		// The activity is captured now, so a later getInstance with another activity does not
		// change where this Runnable shows.
		final Activity current = activity;
		current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InterstitialAdapter chosen = null;
				for (InterstitialAdapter adapter : adapters("show type " + type)) {
					// The first adapter is taken and is replaced only by a later one that has
					// preloaded while the current choice has not. For example, A unloaded, B
					// loaded and C loaded picks B, and three unloaded adapters pick A.
					if ((chosen == null) || (!chosen.preloadResult() && adapter.preloadResult())) {
						chosen = adapter;
					}
				}
				// With no adapters registered, nothing is shown or recorded; only the log line
				// from adapters() is left.
				if (chosen != null) {
					chosen.show(current);
					StatsManager.recordInterstitialShow(chosen.getTag());
				}
			}
		});
	}

	/** Closes each adapter, so a load that ends later shows nothing. */
	public void stopLoadingInterstitialAd() {
		for (InterstitialAdapter adapter : adapters("stop")) {
			adapter.setAdClosed(true);
		}
	}

	public void destroyInterstitialAd() {
		for (InterstitialAdapter adapter : adapters("destroy")) {
			adapter.destroy();
		}
	}

	public void preloadBannerAd() {
		// Replaces the stored banner with a new one and starts its load.
		bannerView = new BannerView(activity);
		bannerView.load();
	}

	/** Puts the banner over the content at position 0-8, top-left to bottom-right, row by row. */
	public void showBannerAd(int position) {
		if (bannerView == null) {
			preloadBannerAd();
		}
		// addContentView throws IllegalStateException for a view that already has a parent, so the
		// banner is detached first.
		closeBannerAd();
		activity.addContentView(bannerView, at(position));
		// Counts every show, including a banner shown again at a new position.
		StatsManager.incrementBannerShow();
	}

	public void closeBannerAd() {
		remove(bannerView);
	}

	public void destroyBannerAd() {
		closeBannerAd();
		// The next showBannerAd builds and loads a fresh banner.
		bannerView = null;
	}

	/** Shows the promotion's game picture over the content at position 0-8. */
	public void showPromotion(int position) {
		// Removes the earlier picture first, so at most one promotion view is on screen.
		destroyPromotion();
		ImageView view = new ImageView(activity);
		// BitmapFactory.decodeFile returns null for a missing or unreadable file, and the
		// ImageView then stays empty.
		view.setImageBitmap(BitmapFactory.decodeFile(PromtConfig.getInstance(activity, null).getGamePic()));
		promotionView = view;
		activity.addContentView(view, at(position));
	}

	public void destroyPromotion() {
		remove(promotionView);
		promotionView = null;
	}

	/** Opens the page of the link type; false when none is set for it. */
	public boolean linkTo(int type) {
		// The config asset is read again on every call. A missing key gives "" and returns false.
		String page = PropertyUtil.getPropertyDefault(activity, LINK_KEYS[type], "");
		if (TextUtils.isEmpty(page)) {
			Log.i(TAG, "no page for link type " + type);
			return false;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
		return true;
	}

	/** Plays the placement's video ad; when it ends, the UnityAdListener hears how. */
	public void showInterstitial(String placement) {
		// Catches both null and "".
		if (TextUtils.isEmpty(placement)) {
			Log.i(TAG, "no video placement: nothing to play");
			return;
		}
		UnityAds.show(activity, placement, new UnityAds.FinishListener() {
			@Override
			public void onFinish(String placementId, boolean skipped) {
				// Completions and skips are counted per placement id. The listener is read only
				// when the video ends, so one set after show() still hears it.
				if (skipped) {
					StatsManager.recordInterstitialSkipped(placementId);
				} else {
					StatsManager.recordInterstitialCompleted(placementId);
				}
				if (unityAdListener != null) {
					unityAdListener.onVideoCompleted(skipped);
					unityAdListener.onVideoClosed();
				}
			}
		});
	}

	public void setUnityAdListener(UnityAdListener listener) {
		this.unityAdListener = listener;
	}

	/**
	 * Only positions 0-8 are valid. For example, 9 gives ROWS[3] and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static FrameLayout.LayoutParams at(int position) {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, ROWS[position / 3] | COLUMNS[position % 3]);
	}

	private static void remove(View view) {
		// A null or detached view is a no-op, so closing or destroying before anything is shown
		// does nothing.
		if ((view != null) && (view.getParent() instanceof ViewGroup)) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
