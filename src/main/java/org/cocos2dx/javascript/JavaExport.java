/*
 * Static helpers that read device, package, network, memory, CPU, battery and GL information, and
 * that also copy text, vibrate, open URIs and hash files. Every Android call goes through the one
 * Activity stored by init, so init must run before the other methods are used. init also stores an
 * invite string, which getInviteParams returns until clearInviteParams empties it. getInstance
 * hands out a lazily created instance, but that instance holds no state, because every field and
 * helper is static.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Vibrator;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class JavaExport
{
    private static String TAG = "JavaExport";
    /**
     * Set only by init. getGLVersion is the only method that tests it for null. getVersionCode,
     * getVersionName, getNetType and getPackageName catch the resulting exception and fall back to
     * their defaults, while the other methods let it propagate.
     */
    private static Activity mContext;

    private static JavaExport s_instance;

    /**
     * Creates the instance on the first call and returns the same object after that.
     */
    public static JavaExport getInstance()
    {
        if(null == s_instance)
        {
            s_instance = new JavaExport();
        }
        return s_instance;
    }

    /**
     * Starts empty, is replaced by init, and is reset to empty by clearInviteParams.
     */
    private static String inviteParams = "";

    public static void init(Activity context, String params){
        mContext = context;
        inviteParams = params;
    }

    public static String getInviteParams()
    {
        Log.d("inviteParams", inviteParams);
        return inviteParams;
    }

    public static void clearInviteParams()
    {
        inviteParams = "";
        return;
    }

    // -------------------------------------------------------------------
    // 获取机型信息
    // -------------------------------------------------------------------
    public static int getVersionCode() {
        // Stays 0 when the package lookup throws, including before init.
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            PackageInfo pkgInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pkgInfo.versionName;
            // A null or empty name becomes "", and a failed lookup also leaves "", so this method
            // never returns null.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Looks up key in the application's manifest meta-data bundle. A missing bundle or key, or a
     * null value, yields "". Only NameNotFoundException is caught, so other exceptions reach the
     * caller.
     */
    public static String getMeta(String key) {
        String meta = "";
    	try {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
            	ApplicationInfo ai = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            	if (ai != null){
            		BaseBundle metaData = ai.metaData;
	            	if (metaData != null){
	            		meta = metaData.getString(key);
	            	}
            	}
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    	if(meta != null){
    		return meta;
    	}
    	else{
    		return "";
    	}
    }
    /**
     *
     * @return
     * -1 无网络
     * 1 wifi连接
     * 2 移动网络，非cmnet
     * 3 移动网络，cmnet
     */

    public static int getNetType() {
        // Stays -1 for any active network that is neither mobile nor wifi, and also when an
        // exception is caught, because only those two branches assign a value.
        int netType = -1;
        try {
            ConnectivityManager manager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if(networkInfo == null) return netType;
            int nType = networkInfo.getType();
            if(nType == ConnectivityManager.TYPE_MOBILE){
                String extraInfo = networkInfo.getExtraInfo();
                // Lowercasing before the comparison means "CMNET" also gives 3.
                if(extraInfo != null && extraInfo.toLowerCase().equals("cmnet") ) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            }
            else if(nType == ConnectivityManager.TYPE_WIFI){
                netType = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    public static float getTotalMemory() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is in bytes, so dividing twice by 1024 gives megabytes; for example, 4294967296
        // gives 4096.0.
        return (float) info.totalMem / 1024 / 1024;
    }

    public static float getAvailableMemory() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Same conversion as above, applied to the currently available memory.
        return (float) info.availMem / 1024 / 1024;
    }

    public static float getUsedMemory()
    {
        String packageName = mContext.getPackageName();
        ActivityManager manager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = manager.getRunningAppProcesses();
        ArrayList<Integer> pids = new ArrayList();

        for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {
            // Uses a substring match, so extra processes whose names start with the package name
            // plus a suffix are summed as well.
            if (info.processName.contains(packageName)) {
                pids.add(info.pid);
            }
        }
        // Returns 0 when no matching process is found, which avoids querying with an empty pid
        // array.
        if (pids.isEmpty())
            return 0;
        int[] pidArray = new int[pids.size()];
        for (int i = 0; i < pids.size(); i++) {
            pidArray[i] = pids.get(i);
        }
        Debug.MemoryInfo[] memoryInfo = manager.getProcessMemoryInfo(pidArray);

        float totalK = 0;
        for(Debug.MemoryInfo pidMemoryInfo : memoryInfo) {
            totalK += pidMemoryInfo.getTotalPss();
        }
        // getTotalPss reports kilobytes, so the sum divided by 1024 gives megabytes; for example,
        // 153600 gives 150.0.
        return totalK / 1024;
    }

    public static int getAPILevel()
    {
        // Returns the constant 2 on every call; nothing is read from the device.
        return 2;
    }

    public static String getPackageName(){
    	String packageName = "";
    	try {
			packageName = mContext.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}

    	if(packageName != null){
    		return packageName;
    	}
    	return "";
    }

    public static float getCpuMaxFreq(){
        float result = 0;
        // The file holds kHz, so dividing by 1000 gives MHz, e.g. 2016000 gives 2016.0. Any
        // read or parse failure leaves 0, and the reader is closed either way.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = reader.readLine();
            if (line != null) {
                String loadStat = line.trim();
                if (!"".equals(loadStat.trim())) {
                    result = (float) Double.parseDouble(loadStat.trim())/1000;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    // -------------------------------------------------------------------
    // 获取机型信息
    // -------------------------------------------------------------------

    // copy
    public static void copy(final String copyText){
        // The clipboard write is posted to the UI thread, so when this is called from another
        // thread it returns before the clip is set.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("kk", copyText));
            }
        });
    }

    /**
     * Parses the argument as a URI and returns true only when at least one activity resolves a
     * VIEW intent for it.
     */
    static Boolean checkInstall(String packageName) {
    	Uri uri = Uri.parse(packageName);
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		PackageManager packageManager = mContext.getPackageManager();
    	if(intent.resolveActivity(packageManager) != null) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
	/**
	 * Launches a VIEW intent for the parsed URI. If no activity can handle it, startActivity
	 * throws ActivityNotFoundException, which is not caught here.
	 */
	static void openURL(String packageName) {
		Uri uri = Uri.parse(packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(intent);
	}

	/**
	 * true gives a 200 ms pulse and false a 25 ms pulse.
	 */
	public static void vibrate(boolean type){
        Log.d("vibrate", "");
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if(type)
        {
            vibrator.vibrate(200);
        } else {
            vibrator.vibrate(25);
        }
    }

    /**
     * Null or empty input returns null, not "". Masking with 0xFF maps negative bytes to 0..255,
     * and a zero pads single digits; for example, byte -1 gives "ff" and byte 10 gives "0a".
     */
    public static String bytesToHexString(byte[] bArray) {  
        StringBuilder sb = new StringBuilder("");  
        if(bArray == null || bArray.length <= 0) {  
            return null;  
        }  
        for(int i = 0; i < bArray.length; i++) {  
            int v = bArray[i] & 0xFF;  
            String hv = Integer.toHexString(v);  
            if(hv.length() < 2) {  
                sb.append(0);  
            }  
            sb.append(hv);  
        }  
        return sb.toString();  
    }  
      
	/**
	 * Returns null when the path is not a regular file or when reading fails. Otherwise the file
	 * is hashed in 1024-byte chunks, and the 16-byte MD5 digest is returned as 32 lowercase hex
	 * characters.
	 */
	public static String callGetMD5(String path) {
        File file = new File(path);
        if(!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        byte buffer[] = new byte[1024];
        int len;
        // The stream is closed whether reading succeeds or throws.
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("MD5");
            while((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHexString(digest.digest());
    }

	public static String getBatteryStatusInfo() // level_scale_isCharging
	{
	    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	    // A null receiver returns the last sticky battery intent without registering a listener.
	    Intent batteryStatus = mContext.registerReceiver(null, ifilter);

	    // Are we charging / charged?
	    // level, scale(max level)
	    // status(charging or discharging)
	    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// A full battery also counts as charging. The result reads level_scale_isCharging, for
		// example "85_100_true".
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

		return level+"_"+scale+"_"+isCharging;
	}

    public static String getGLVersion()
    {
        String result = "uninit";
        if(mContext == null)
        {
            return result;
        }
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in its
        // lower 16, so version 3.2 (0x30002) returns "30002".
        return Integer.toHexString(info.reqGlEsVersion);
    }
}
