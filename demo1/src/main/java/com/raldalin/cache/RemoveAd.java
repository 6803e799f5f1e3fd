/*
 * Keeps the state of a remove-ads offer in default SharedPreferences: whether ads are removed,
 * whether the offer may be shown, and counts of shows, clicks and payments. promptRemoveAd posts a
 * RemoveAdDialog to the UI thread when the offer is enabled. The dialog and its button listener
 * bump the counters and open checkout, and getRemoveStats reports the counters as a query string.
 */
package com.raldalin.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class RemoveAd {

    /**
     * Counters of 2, 1 and 0 give "show_remove=2&click_remove=1&pay_remove=0". The trailing '&' is
     * cut, and the string is never empty, so the strip always runs.
     */
    public static String getRemoveStats(Context cxt){
            String stats = "";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
            int show_remove = prefs.getInt("show_remove", 0);
            int click_remove = prefs.getInt("click_remove", 0);
            int pay_remove = prefs.getInt("pay_remove", 0);
            StringBuilder sb = new StringBuilder();
            sb.append("show_remove" + "=" + show_remove).append("&");
            sb.append("click_remove" + "=" + click_remove).append("&");
            sb.append("pay_remove" + "=" + pay_remove).append("&");
            stats = sb.toString();
            if (! TextUtils.isEmpty(stats)){
                stats = stats.substring(0, stats.lastIndexOf("&"));
            }
            return stats;
    }
    

	public static void promptRemoveAd(Activity activity) {
            // The dialog is posted with runOnUiThread because it builds and shows UI; nothing
            // happens unless can_remove_ad is true.
            if ((activity != null) && canRemoveAd(activity)) {
            	activity.runOnUiThread(new RemoveAdDialog(activity));
            }    
	}
	

    public static void setAdRemoved(Context cxt, boolean removed){
        PreferenceManager.getDefaultSharedPreferences(cxt).edit().putBoolean("remove_ad", removed).commit();
    }
    
    /**
     * A missing counter reads as 0, so the first call stores 1; returns whether the commit
     * succeeded.
     */
    private static boolean incrementCounter(Context cxt, String counterName){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        int count = prefs.getInt(counterName, 0);
        return prefs.edit().putInt(counterName, count+1).commit();
    }
    
    /**
     * Uses three separate commits joined by &&, so a failed commit stops the rest and leaves later
     * counters in place.
     */
    public static boolean clearRemoveFlags(Context cxt){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        return prefs.edit().remove("show_remove").commit()
        && prefs.edit().remove("click_remove").commit()
        && prefs.edit().remove("pay_remove").commit();
    }
	

    private static boolean canRemoveAd(Activity activity){
        if (activity != null){
            return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("can_remove_ad", false);
        }  
        return false;
    }

    
    /**
     * With no stored flag this returns true, so ads count as removed until setAdRemoved(false) is
     * called.
     */
    public static boolean isAdRemoved(Context cxt){
        return PreferenceManager.getDefaultSharedPreferences(cxt).getBoolean("remove_ad", true);
    }
    
    
    
    /**
     * Package-private so the dialog's click listener can call it. setPackage limits the checkout
     * intent to activities in this app's own package.
     */
    static void openCheckout(Activity activity){
        if (activity != null){
            Intent intent = new Intent("joy.sdk.intent.action.checkout");
            intent.putExtra("extra_of_pay_param_charge_point", 10000);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
        }          
    }
    
    
  
    /**
     * Called after the dialog is shown; the click and pay variants follow the same pattern.
     */
    public static boolean incrementShowRemove(Context cxt){
    	return incrementCounter(cxt, "show_remove");
    }
    
    public static boolean incrementClickRemove(Context cxt){
    	return incrementCounter(cxt, "click_remove");
    }
    
    public static boolean incrementPayRemove(Context cxt){
    	return incrementCounter(cxt, "pay_remove");
    }



}
