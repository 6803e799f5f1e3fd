/*
 * Loads ad settings once from an asset properties file and exposes them through a lazily created
 * singleton. The constructor reads the file and resolves the game picture and each ad entry's path
 * through AssetLoader. It then builds the normal and full-screen ad lists, pushes the ad type to
 * AdManager, and builds the ad and click-stats URLs from the configured host part. Any resolved
 * path that differs from the file text is kept in urlMap, so restoreUrl can map it back to what
 * the file said.
 */
package com.calrotec.fullad.config;

import android.content.Context;
import android.text.TextUtils;

import com.calrotec.fullad.AdListener2;
import com.calrotec.fullad.util.Logger;
import com.calrotec.fullad.util.io.AssetLoader;
import com.calrotec.fullad.util.io.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Promt config. 本地的配置通过asset加载
 */
public final class PromtConfig {

	/**
	 * Set by the first getInstance call; later calls return it and ignore their arguments.
	 */
	private static PromtConfig instance = null;
	/**
	 * Maps a resolved path to the path as written in the config; an entry is added only when
	 * resolution changed the path.
	 */
	private Map urlMap = new HashMap();

	private String gamePic = "";
	private String mainActivity = "";
	private List ads = null;
	private List fullAds = null;
	private int adType = 0;
	private int firstAdType = 1;
	private AdListener2 listener = null;
	private Properties config = null;
	private String adUrl = "";
	private String clickStatsUrl = "";
	private String rootDir = "download";

	private PromtConfig(final Context cxt, final AdListener2 lsn) {
		// On a newly constructed instance config is still null here, so the asset file is always
		// loaded.
		config = (config == null ? AssetLoader.loadProperties(cxt,
				"ltconfig/ltpromt.txt") : config);

		this.listener = lsn;
		gamePic = config.getProperty("game_pic", "");
		gamePic = AssetLoader.resolvePath(cxt, gamePic).getPath();
		mainActivity = config.getProperty("main_activity", "");

		ads = new ArrayList();
		fullAds = new ArrayList();
		// The listener must be assigned before this call, because every AdItem receives it.
		initAds(cxt);

		// A non-numeric ad_type makes Integer.valueOf throw NumberFormatException, which aborts
		// construction.
		adType = Integer.valueOf(config.getProperty("ad_type", "0"));
		AdManager.getInstance(cxt).setAdType(adType);
		firstAdType = Integer.valueOf(config.getProperty("first_ad_type", "1"));

		// The configured url value becomes the part after "adconfig."; if it is missing, the host
		// is just "adconfig.".
		adUrl = "http://adconfig." + config.getProperty("url", "")
				+ "/adhub/ad?json&group=8";

		clickStatsUrl = "http://adconfig."
				+ config.getProperty("url", "") + "/adclick/click2_stats";

		rootDir = config.getProperty("rootdir", "download");
		Logger.log("PromtConfig create : " + this.toString());
	}

	public static PromtConfig getInstance(final Context cxt,
			final AdListener2 lsn) {
		if (instance == null) {
			instance = new PromtConfig(cxt, lsn);
		}
		return instance;
	}

	/**
	 * Takes the first comma-separated entry, drops everything up to its first '=', resolves the
	 * rest, and swaps it back into the whole value. Example: "k=x.png,n=2" resolving to "/d/x.png"
	 * maps "/d/x.png" to "x.png" and returns "k=/d/x.png,n=2". A missing key gives "". An entry
	 * without '=' is used whole, since indexOf gives -1.
	 */
	private String resolveProperty(final Context cxt, final String key) {
		String val = "";
		String value = config.getProperty(key);
		if (value == null) {
			return "";
		}
		// the first entry is key=path; the path is resolved and the original remembered
		String[] arr = value.split(",");
		String path = arr[0].substring(arr[0].indexOf("=") + 1);

		val = AssetLoader.resolvePath(cxt, path).getPath();
		if (!val.equals(path)) {
			urlMap.put(val, path);
		}

		// replace swaps every occurrence of the path in the value, not only the one in the first
		// entry.
		val = value.replace(path, val);

		return val;
	}

	/**
	 * All four normal ads are always added, even for missing keys, which give AdItems with ""; a
	 * full-screen ad is added only when its value is non-empty.
	 */
	private void initAds(final Context cxt) {
		ads.add(new AdItem(resolveProperty(cxt, "show_ad1"), listener));
		ads.add(new AdItem(resolveProperty(cxt, "show_ad2"), listener));
		ads.add(new AdItem(resolveProperty(cxt, "show_ad3"), listener));
		ads.add(new AdItem(resolveProperty(cxt, "show_ad4"), listener));

		int fulladLen = 4;
		String[] arrFullAdkey = new String[fulladLen];
		arrFullAdkey[0] = "show_adfull1";
		arrFullAdkey[1] = "show_adfull2";
		arrFullAdkey[2] = "show_adfull3";
		arrFullAdkey[3] = "show_adfull4";
		String val = "";
		for (int i = 0; i < fulladLen; i++) {
			val = resolveProperty(cxt, arrFullAdkey[i]);
			if ((val != null) && (!"".equals(val))) {
				fullAds.add(new AdItem(val, listener));
			}
		}
	}

	public final String getGamePic() {
		return gamePic;
	}

	/**
	 * Falls back to the key itself when no mapping exists or the mapped value is empty.
	 */
	public final String restoreUrl(final String key) {
		String r = (String) urlMap.get(key);
		if (TextUtils.isEmpty(r)) {
			r = key;
		}
		return r;
	}

	/**
	 * Only updates this object; unlike the constructor, it does not forward the value to
	 * AdManager.
	 */
	public final void setAdType(final int adType) {
		this.adType = adType;
	}

	public final String getMainActivity() {
		return mainActivity;
	}

	public final List getFullAds() {
		return fullAds;
	}

	public final List getAds() {
		return ads;
	}

	public final int getAdType() {
		return adType;
	}

	public final int getFirstAdType() {
		return firstAdType;
	}

	public final String getAdUrl() {
		return adUrl;
	}

	public final String getClickStatsUrl() {
		return clickStatsUrl;
	}

	public final String getRootDir() {
		return rootDir;
	}

	/**
	 * In debug mode this shows the whole loaded property set; otherwise it shows the class name
	 * with the picture path, activity, ad type and ad list run together.
	 */
	public final String toString() {
		return DebugUtil.isDebug() ? config.toString() : this.getClass()
				.getName() + gamePic + mainActivity + adType + ads;
	}
}
