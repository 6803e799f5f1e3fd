/*
 * Stores ad event statistics in a properties file in the external storage "joys" folder and turns
 * them into a query string. Every read loads the whole file, and every write loads it, changes it
 * and rewrites it under the class lock, so nothing is cached in memory. Banner events are plain
 * counters, and interstitial events are comma-separated "adid:count" lists. The sync methods fill
 * underscore-prefixed copies of keys, which buildStatsQuery prefers over the plain keys.
 */
package com.raldalin.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.raldalin.util.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

public class StatsManager {
    /**
     * Read each time the path is rebuilt, so setFileName affects every later read and write.
     */
    private static String fileName = "default";
    /**
     * Only positive counters and non-empty values are added, so b_show=3 and i_show="x:2" give
     * "b_show=3&i_show=x:2", and an empty store gives "". With nothing stored, logCode takes ten
     * unconditional increments from 97 and logs 107. Each of the five guarded increments adds one
     * more, up to 112. A non-integer counter value throws NumberFormatException.
     */
    public static String buildStatsQuery(){
        StringBuilder sb = new StringBuilder();
        int logCode = 97;
        int b_show = Integer.parseInt(getStored("b_show", "0"));
        if (b_show > 0) {
            logCode++;
            sb.append("b_show" + "=" + b_show).append("&");
        }
        
        int b_opened = Integer.parseInt(getStored("b_opened", "0"));
        logCode++;
        if (b_opened > 0){
            sb.append("b_opened" + "=" + b_opened).append("&");
            logCode++;
        }
        
        int b_clicked = Integer.parseInt(getStored("b_clicked", "0"));
        if (b_clicked > 0){
            sb.append("b_clicked" + "=" + b_clicked).append("&");
            logCode++;
        }
        
        String i_show = getStored("i_show", "");
        if (!TextUtils.isEmpty(i_show)){
            logCode++;
            sb.append("i_show" + "=" + i_show).append("&");
        }
        
        String i_opened = getStored("i_opened", "");
        if (!TextUtils.isEmpty(i_opened)){
            logCode++;
            sb.append("i_opened" + "=" + i_opened).append("&");
        }

        String i_clicked = getStored("i_clicked", "");
        logCode++;
        if (!TextUtils.isEmpty(i_clicked)){
            sb.append("i_clicked" + "=" + i_clicked).append("&");
        }

        logCode++;
        String i_completed = getStored("i_completed", "");
        if (!TextUtils.isEmpty(i_completed)){
            sb.append("i_completed" + "=" + i_completed).append("&");
        }
        
        logCode++;
        String i_skipped = getStored("i_skipped", "");
        if (!TextUtils.isEmpty(i_skipped)){
            sb.append("i_skipped" + "=" + i_skipped).append("&");
        }
        logCode++;
        
        String a_b = getStatValue("a_b", "_a_b");
        if (!TextUtils.isEmpty(a_b)){
            sb.append("a_b" + "=" + a_b).append("&");
        }
        logCode++;
        
        String a_i = getStatValue("a_i", "_a_i");
        if (!TextUtils.isEmpty(a_i)){
            sb.append("a_i" + "=" + a_i).append("&");
        }
        logCode++;
        String c_i = getStatValue("c_i", "_c_i");
        if (!TextUtils.isEmpty(c_i)){
            sb.append("c_i" + "=" + c_i).append("&");
        }
        logCode++;
        String c_s = getStatValue("c_s", "_c_s");
        if (!TextUtils.isEmpty(c_s)){
            sb.append("c_s" + "=" + c_s).append("&");
        }
        logCode++;
        String i_b = getStatValue("i_b", "_i_b");
        if (!TextUtils.isEmpty(i_b)){
            sb.append("i_b" + "=" + i_b).append("&");
        }
        String i_i = getStatValue("i_i", "_i_i");
        if (!TextUtils.isEmpty(i_i)){
            sb.append("i_i" + "=" + i_i).append("&");
        }
        logCode++;
        String result = sb.toString();
        if (! TextUtils.isEmpty(result)){
            result = result.substring(0, result.lastIndexOf("&"));
        }
        CommonUtil.log(logCode);
        return result;
    }

    
    /**
     * A missing, unreadable or empty file returns def unchanged; otherwise the stored value or def
     * is trimmed.
     */
    public static synchronized String getStored(String key, String def){
        String value = "";
        Properties pro = loadProperties();
        if ( (pro != null) && !pro.isEmpty()){
            value = pro.getProperty(key, def).trim();
        } else { 
            value = def;
        }
      return value;
    }

    /**
     * If the plain key holds a non-empty value different from encoded, encoded is written under
     * the underscore key and the stored value is returned. Otherwise nothing is written and
     * encoded is returned. Example: a_b="x" with encoded "y" stores _a_b="y" and returns "x". The
     * plain key itself is never written here.
     */
    private static synchronized String syncValue(String key, String key1, String encoded){
        String decoded = getStored(key, "");
        
        if (!TextUtils.isEmpty(decoded) && (!decoded.trim().equals(encoded))){
            putValue(key1, encoded);
        } else {
            decoded = encoded;
        }
       
        return decoded;
    }
    
	public static void setFileName(String fileName) {
		StatsManager.fileName = fileName;
	}
	
    /**
     * Returns false when the file cannot be loaded; otherwise it returns whether the rewrite
     * succeeded. Every caller here passes String keys and values.
     */
    public static synchronized boolean putValue(Object key, Object value){
        Properties pro = loadProperties();
        if (pro == null){
            return false;
        }
    
        pro.put(key, value);
        return saveProperties(pro);
    }
    
    /**
     * The file is rewritten even when the map is null or empty.
     */
    public static synchronized boolean  putAllValues(HashMap map){
        Properties pro = loadProperties();
        if (pro == null){
            return false;
        }
    
        if ((map != null) && ! map.isEmpty()){
            pro.putAll(map);
        }
        
        return saveProperties(pro);
    }
    
    
    /**
     * Returns true only when store and close both succeed; a null stats file gives false. The
     * empty comment still writes a header line.
     */
    private static synchronized boolean saveProperties(Properties pro){
        boolean ans = false;
        File statsFile = getStatsFile();
        if (statsFile!=null){
            OutputStream fout = null;
            try {
                fout = new FileOutputStream(statsFile.getAbsolutePath());
                pro.store(fout, "");
                fout.close();
                ans = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try { if (fout != null) fout.close(); } catch (IOException e) { }
            }
        }
      
        return ans;    
    }

    /**
     * The underscore-key value wins; the plain-key value is used only when that is empty.
     */
    private static String getStatValue(String key0, String key1){
        String ans = "";
        String key0v = getStored(key0, "");
        String key1v = getStored(key1, "");
        
        if (! TextUtils.isEmpty(key1v)){
            ans = key1v;
        } else {
            if (!TextUtils.isEmpty(key0v)){
                ans = key0v;
            } else {
                ans = "";
            }
        }
        return ans;
    }
	

    public static boolean incrementBannerShow(){
        return incrementCounter("b_show");
    }
    
    public static boolean recordInterstitialShow(String adid){
        return recordEvent("i_show", adid);
    }
    
    public static boolean incrementBannerOpened(){
        return incrementCounter("b_opened");
    }
    
    
    public static boolean recordInterstitialOpened(String adid){
        return recordEvent("i_opened", adid);
    }
    
    // stored as comma separated "adid:count" entries
    private static boolean recordEvent(String event, String adid){
    	// A first event stores "a1:1". With "a1:1,a2:4", adid a2 rewrites the list as "a1:1,a2:5",
    	// while a3 appends "a3:1" because count stays 0 and then becomes 1. An entry with no ':'
    	// makes substring throw.
    	boolean ans = false;
        String val = getStored(event, "");
        
        if (val.trim().equals("")){
            val = adid + ":" + 1;
            ans = putValue(event, val);
        } else { //val is not null
            String[] vals = val.split(",");
            if (vals!=null && (vals.length > 0)){
                int count = 0;
                String newEntry = "";
                for (int i=0; i<vals.length; i++){
                    // The split uses the last colon, so the count is always the text after the
                    // final ':'.
                    String entryAdid = vals[i].substring(0, vals[i].lastIndexOf(":"));
                    if (entryAdid.trim().equals(adid)){
                        String entryCount = vals[i].substring(vals[i].lastIndexOf(":")+1, vals[i].length());
                        count = Integer.parseInt(entryCount);
                        vals[i] = adid + ":" + (count + 1);
                        newEntry = vals[i];
                        break;
                    }
                }

                if (newEntry.trim().equals("")){
                    count++;
                    newEntry = newEntry + adid + ":" + count;
                    val = val + "," + newEntry;
                    ans = putValue(event, val);
                } else {
                    String newVal = "";
                    for (int j=0; j<vals.length; j++){
                        newVal = newVal + vals[j] + ",";
                    }
                    newVal = newVal.substring(0, newVal.lastIndexOf(","));
                    ans = putValue(event, newVal);
                }
            }
        }
        return ans;
    }


    
    public static boolean incrementBannerClicked(){
        return incrementCounter("b_clicked");
    }
    
    
    public static boolean recordInterstitialClicked(String adid){
        return recordEvent("i_clicked", adid);
    }

    /**
     * If loading fails, an empty property set is saved instead; this still fails when no stats
     * file can be created.
     */
    public static synchronized boolean clearStats(){
        Properties pro = loadProperties();
        if ((pro != null) && (! pro.isEmpty())){
            pro.clear();
        }
        if (pro == null){
            pro = new Properties();
        }
        return saveProperties(pro);
    }

    public static boolean recordInterstitialCompleted(String adid){
        return recordEvent("i_completed", adid);
    }
    
    
    /**
     * Returns null when there is no file or it cannot be read; an existing empty file gives an
     * empty, non-null set.
     */
    private static synchronized Properties loadProperties(){
        Properties pro = null;
        File statsFile = getStatsFile();
        if (statsFile!=null){
            Properties loaded = new Properties();
            InputStream input = null;
            try {
                input = new FileInputStream(statsFile.getAbsolutePath());
                loaded.load(input);
                input.close();
                pro = loaded;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try { if (input != null) input.close(); } catch (IOException e) { }
            }
        }
        return pro;
    }
    
    
    public static boolean recordInterstitialSkipped(String adid){
        return recordEvent("i_skipped", adid);
    }
    
    /**
     * Creates the folder and file on demand and returns null if creation throws. When external
     * storage is not mounted, the path starts at the filesystem root because getSdcardPath returns
     * "".
     */
    private synchronized static File getStatsFile(){
        String folderName = "/joys";
        String path = getSdcardPath()+folderName;
        File folder = new File(path);
        path = path + "/" + fileName;
        File file = new File(path);
        try{
            if (!folder.exists()){
                folder.mkdirs();
            }
            if (!file.exists()){
                file.createNewFile();   
            }
        }catch(Exception e){
            file = null;
        }        
        return file;
    }
    
    /**
     * Each sync method pairs a plain key with its underscore copy through syncValue.
     */
    public static String syncAdB(String encoded){
        return syncValue("a_b", "_a_b", encoded);   
    }
    
    /**
     * A missing counter reads as "0", so the first call stores "1".
     */
    private static boolean incrementCounter(String counterName){
        int count = Integer.parseInt(getStored(counterName, "0"));
        return putValue(counterName, String.valueOf(count+1));
    } 
    
    private static String getSdcardPath(){
        File ret = null;
        boolean exists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (exists){
            ret =  Environment.getExternalStorageDirectory();
        }
        return ret != null ? ret.toString() : "";
    }

    public static String syncAdI(String encoded){
        return syncValue("a_i", "_a_i", encoded);   
    }
    
    public static String syncCI(String encoded){
        return syncValue("c_i", "_c_i", encoded);   
    }
    
    public static String syncCS(String encoded){
        return syncValue("c_s", "_c_s", encoded);   
    }
    
    public static String syncIB(String encoded){
        return syncValue("i_b", "_i_b", encoded);   
    }
    
    public static String syncII(String encoded){
        return syncValue("i_i", "_i_i", encoded);   
    }

}
