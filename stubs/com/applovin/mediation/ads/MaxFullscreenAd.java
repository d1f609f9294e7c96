package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Shared part of the AppLovin MAX full-screen ad stand-ins. There is no ad network: a load makes
 * the ad ready at once, and showing a ready ad runs its listeners on the main looper as a watched
 * ad would, paying no revenue. The placement and custom data are logged under the tag
 * "AppLovinSdk".
 */
abstract class MaxFullscreenAd {
    private final String adUnitId;
    private boolean ready;
    MaxAdRevenueListener revenueListener;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    abstract MaxAdListener listener();

    /** What a watched ad of this kind reports between being displayed and being hidden. */
    void watched(MaxAd ad) {
    }

    public void loadAd() {
        ready = true;
        // A load here never fails or touches the network, unlike the real SDK, which may call
        // onAdLoadFailed.
        AppLovinSdkUtils.runOnUiThread(() -> listener().onAdLoaded(new MaxAd(0)));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String placement, String customData) {
        if (!ready) {
            return;
        }
        ready = false;
        Log.d("AppLovinSdk", "showAd " + adUnitId + " placement=" + placement + " customData=" + customData);
        final MaxAd ad = new MaxAd(0);
        AppLovinSdkUtils.runOnUiThread(() -> {
            listener().onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            watched(ad);
            listener().onAdHidden(ad);
        });
    }
}
