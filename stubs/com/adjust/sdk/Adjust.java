/*
 * The Adjust SDK gets the device id and attribution from its server and reads the advertising id
 * from Play services. This stub instead makes a random id after the start delay, always reports a
 * null advertising id, and only logs events.
 */
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Adjust SDK's entry point. There is no attribution server and nothing is kept
 * between starts, so each start is a fresh install: its random device id is known once the first
 * session is sent, after the config's start delay. Tracked events are logged under the tag
 * "Adjust", and an opened link carries its own attribution in its query (tracker, network, label).
 */
public class Adjust {
    public static final String TAG = "Adjust";

    private static AdjustConfig config;
    private static String adid;
    private static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        adid = null;
        Log.d(TAG, "onCreate appToken=" + config.appToken + " environment=" + config.environment
                + " sessionCallbackParameters=" + sessionCallbackParameters);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> adid = UUID.randomUUID().toString().replace("-", ""), (long) (config.delayStart * 1000));
    }

    /** The device id, or null before the first session is sent. */
    public static String getAdid() {
        return adid;
    }

    /** There are no Play services here, so no advertising id is known. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        onDeviceIdsRead.onGoogleAdIdRead(null);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event);
    }

    /**
     * Attributes the install to the link's own query: a link naming a tracker reaches the
     * config's attribution listener; any other link, or none, changes nothing.
     */
    public static void appWillOpenUrl(Uri url, Context context) {
        if (url == null || !url.isHierarchical() || url.getQueryParameter("tracker") == null
                || config == null || config.onAttributionChangedListener == null) {
            return;
        }
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerName = url.getQueryParameter("tracker");
        attribution.network = url.getQueryParameter("network");
        attribution.clickLabel = url.getQueryParameter("label");
        config.onAttributionChangedListener.onAttributionChanged(attribution);
    }
}
