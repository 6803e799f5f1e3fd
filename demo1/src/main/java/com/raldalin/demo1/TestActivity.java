/*
 * Offers the same ad demo as MainActivity on the same activity_main layout and with the same
 * handler names, but handles fewer ids. There are no preload, stop or placement cases, so those
 * buttons fall through every switch and do nothing. This screen also skips MainActivity's asset
 * encryption, maps the banner position through bannerValues, and leaves the spinners at their
 * default selection.
 */
package com.raldalin.demo1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.h.a.z.u.R;
import com.raldalin.core.Adunion;

public class TestActivity extends Activity {

	/**
	 * Same tag value as MainActivity, so gain-coins logs from both screens appear under one tag.
	 */
	private final String tag = "Joy_MainActivity";

	private Spinner bannerSpinner;
	private Spinner promotionSpinner;
	private int[] promotionValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	private int[] bannerValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

	public void bannerAdClickHandler(View v) {

		switch (v.getId()) {
		case R.id.banner_show_button:
			int position = bannerSpinner.getSelectedItemPosition();
			// The position indexes bannerValues, so it must stay below 9. Position 2 passes 2.
			Adunion.getInstance(this).showBannerAd(bannerValues[position]);
			break;
		case R.id.banner_close_button:
			Adunion.getInstance(this).closeBannerAd();
			break;
		}
	}

	public void interstitialAdClickHandler(View v) {

		switch (v.getId()) {
		case R.id.show_interstitial_ads_start_button:
			Adunion.getInstance(this).showInterstitialAd(
					Adunion.IAD_TYPE_GAMESTART);
			break;
		case R.id.show_interstitial_ads_pause_button:
			// Called directly on the UI thread here, unlike MainActivity, which uses
			// InterstitialPauseThread.
			Adunion.getInstance(this).showInterstitialAd(
					Adunion.IAD_TYPE_GAMEPAUSE);
			break;
		case R.id.show_interstitial_ads_gift_button:
			Adunion.getInstance(this).showInterstitialAd(
					Adunion.IAD_TYPE_GAMEGIFT);
			break;
		case R.id.show_interstitial_ads_exit_button:
			Adunion.getInstance(this).showInterstitialAd(
					Adunion.IAD_TYPE_GAMEEXIT);
			break;
		}
	}

	public void linkToClickHandler(View v) {

		switch (v.getId()) {
		case R.id.to_moregame_link:
			Adunion.getInstance(this).linkTo(Adunion.LINK_TYPE_MOREGAME);
			break;
		case R.id.to_gamescore_link:
			Adunion.getInstance(this).linkTo(Adunion.LINK_TYPE_GAMESCORE);
			break;
		case R.id.to_gain_coins_link:
			boolean result = Adunion.getInstance(this).linkTo(
					Adunion.LINK_TYPE_GAINCOINS);
			Log.i(tag, "gain coins: " + result);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		bannerSpinner = findViewById(R.id.banner_spinner);
		// No setSelection call, so both spinners start at their default position.
		promotionSpinner = findViewById(R.id.promotion_spinner);

	}

	@Override
	protected void onDestroy() {
		// Same teardown order as MainActivity: the ads go first, then super.onDestroy.
		Adunion.getInstance(this).destroyInterstitialAd();
		Adunion.getInstance(this).destroyBannerAd();
		Adunion.getInstance(this).destroyPromotion();
		super.onDestroy();
	}

	public void promotionClickHandler(View v) {
		switch (v.getId()) {
		case R.id.show_promotion_ad:
			int position = promotionSpinner.getSelectedItemPosition();
			// The promotion position must also be below the array length of 9.
			Adunion.getInstance(this).showPromotion(
					promotionValues[position]);
			break;
		case R.id.outer_update_ad:
			startActivity(new Intent(this, NewActivity.class));

			break;
		}
	}

}
