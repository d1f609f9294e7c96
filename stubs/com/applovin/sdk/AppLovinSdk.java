package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin MAX SDK. An ad service is not rebuilt here: initialisation always
 * succeeds, and what the game hands in (user id, mediation provider) is kept and logged under the
 * tag "AppLovinSdk".
 */
public class AppLovinSdk {
    public static final String TAG = "AppLovinSdk";

    private static AppLovinSdk instance;

    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** Calls the listener on the main looper, as the SDK does once it is ready. */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        // The context is ignored and no SDK key is checked, so the listener is always called.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
        Log.d(TAG, "setUserIdentifier " + userIdentifier);
    }

    /**
     * This only logs, while the real SDK opens the mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.d(TAG, "showMediationDebugger provider=" + mediationProvider + " user=" + userIdentifier);
    }
}
