/*
 * Demo screen that routes layout button clicks to the Adunion singleton. Each click handler
 * switches on the view id and calls a preload, show, close or link method, and onDestroy releases
 * the interstitial, banner and promotion ads. onCreate also reads the encrypt/data asset, encrypts
 * it with AesCrypto under encryptKey, and overwrites encrypt.txt at the external storage root with
 * the result. Spinner positions pick the banner and promotion slots, so the spinners must be found
 * in onCreate before any click handler runs.
 */
package com.raldalin.demo1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.h.a.z.u.R;
import com.raldalin.cache.AesCrypto;
import com.raldalin.cache.AssetConfig;
import com.raldalin.core.Adunion;
import com.raldalin.interstitial.UnityAdListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {

	private final String tag = "Joy_MainActivity";

	private Spinner bannerSpinner;
	private Spinner promotionSpinner;
	/**
	 * The promotion spinner position indexes this array directly, so it must stay below 9. Each
	 * entry equals its index, so position 3 passes 3.
	 */
	private int[] promotionValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	private int[] bannerValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Key handed to AesCrypto.encrypt in onCreate.
	 */
	private String encryptKey="Hello";
	private String text="";
	
	/**
	 * One listener instance, registered with Adunion each time the placement interstitial button
	 * is pressed.
	 */
	private UnityAdListener adListener = new VideoAdLogListener(this);

	/**
	 * sd卡的根目录
	 */
	private static String getSdcardPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir.toString();
	}


	/**
	 * 保存文件到SD卡
	 * 
	 */
	public static void saveToSdcardFile(String fileContent) {
		String path = getSdcardPath() + "/" + "encrypt.txt";
		File file = new File(path);
		try {
			if (!file.exists()) {
			}
			// The path is rebuilt from getSdcardPath, so the file always sits at the external
			// storage root under a fixed name.
			FileWriter fw = new FileWriter(path, false);
			// 第二个参数boolean append, 是否采用追加方式写入，
			// false表示覆盖之前的内容
			fw.write(fileContent);
			fw.close();// 关闭写文件流
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public void bannerAdClickHandler(View v) {

		switch (v.getId()) {
		case R.id.banner_preload_button:
			Adunion.getInstance(this).preloadBannerAd();
			break;
		case R.id.banner_show_button:
			// The raw spinner position is the banner argument here. TestActivity maps it through
			// bannerValues instead, which gives the same number because each value equals its
			// index.
			int position = bannerSpinner.getSelectedItemPosition();
			Adunion.getInstance(this).showBannerAd(position);
			break;
		case R.id.banner_close_button:
			Adunion.getInstance(this).closeBannerAd();
			break;
		}
	}

	public void interstitialAdClickHandler(View v) {

		switch (v.getId()) {
		case R.id.preload_interstitial_ads_button:
			Adunion.getInstance(this).preloadInterstitialAd();
			break;
		case R.id.show_interstitial_ads_start_button:
			Adunion.getInstance(this).showInterstitialAd(
					Adunion.IAD_TYPE_GAMESTART);
			break;
		case R.id.show_interstitial_ads_pause_button:

			// The pause interstitial is requested off the UI thread. Every other case here calls
			// Adunion directly on the UI thread.
			new InterstitialPauseThread(this).start();

			break;
		case R.id.show_interstitial_ads_gift_button:
			Adunion.getInstance(this).showInterstitialAd(
					Adunion.IAD_TYPE_GAMEGIFT);
			break;
		case R.id.show_interstitial_ads_exit_button:
			Adunion.getInstance(this).showInterstitialAd(
					Adunion.IAD_TYPE_GAMEEXIT);
			break;
		case R.id.stop_interstitial_ad_button:
			Adunion.getInstance(this).stopLoadingInterstitialAd();
			break;
		case R.id.show_interstitial:
			EditText unityPlacement = findViewById(R.id.unity_placement);
			// The placement text is passed as typed, an empty field included.
			String placement = unityPlacement.getText().toString();
			Adunion.getInstance(this).showInterstitial(placement);
			// Set after the show request on every press of this button.
			Adunion.getInstance(this).setUnityAdListener(adListener);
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
			// Only the gain-coins link has its boolean result logged.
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
		// Preselects position 7, so the show button passes 7 unless the user picks another entry.
		bannerSpinner.setSelection(7);

		promotionSpinner = findViewById(R.id.promotion_spinner);

		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		
		String oldFilePath="ltad/data";
		String oldFilePath2="cha.txt";
		// "ltad/data" splits into "ltad" and "data". "cha.txt" has no slash, so path2 holds the
		// single element "cha.txt".
		String[] path = oldFilePath.split("/");
		String[] path2 = oldFilePath2.split("/");
		if(path!=null&&path.length>0){
			for(int i=0;i<path.length;i++){
				Log.e("old", path[i]);
			}
		}
		
		if(path2!=null&&path2.length>0){
			for(int i=0;i<path2.length;i++){
				Log.e("old2", path2[i]);
			}
		}
		
		Log.e("test",oldFilePath.hashCode()+","+"ltad/encrypt".hashCode()+","+"ltad/default.properties".hashCode());
		
		// Resolves the three ltad asset paths through AssetConfig before the encrypt step below.
		AssetConfig.resolveAssetPath(this,"ltad/data"); 
		AssetConfig.resolveAssetPath(this,"ltad/encrypt");
		AssetConfig.resolveAssetPath(this,"ltad/default.properties");  
		
		Log.e("test",oldFilePath);
		
		Log.e("test",""+encryptKey);
		
		try {
			// Any failure in reading, encrypting or saving lands in the catch below. onCreate then
			// carries on, and nothing further is logged or written.
			InputStream is =getAssets().open("encrypt/data");
			String content = AssetConfig.readAll(is); 
			Log.e("content", content);

			String encrypt = AesCrypto.encrypt(encryptKey, content);
			Log.e("encrypt", encrypt);

			Log.e("length", "" + encrypt.length());

			// Overwrites encrypt.txt on every launch, because the writer opens with append set to
			// false.
			saveToSdcardFile(encrypt);

		} catch (Exception e) {
			e.printStackTrace();

		}
		 
	}

	@Override
	protected void onDestroy() {
		// All three ad kinds are torn down before the activity itself is destroyed.
		Adunion.getInstance(this).destroyInterstitialAd();
		Adunion.getInstance(this).destroyBannerAd();
		Adunion.getInstance(this).destroyPromotion();
		super.onDestroy();
	}

	public void promotionClickHandler(View v) {
		switch (v.getId()) {
		case R.id.show_promotion_ad:
			// Same bound as promotionValues: the selected position must be below 9.
			int position = promotionSpinner.getSelectedItemPosition();
			Adunion.getInstance(this).showPromotion(
					promotionValues[position]);
			break;
		case R.id.outer_update_ad:
			// Opens the second screen. Its button has an empty click listener.
			startActivity(new Intent(this, NewActivity.class));

			break;
		}
	}

}
