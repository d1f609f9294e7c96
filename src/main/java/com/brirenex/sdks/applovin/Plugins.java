/*
 * Connects AppLovin MAX ads to the plugin invoke interface. init builds a rewarded ad and an
 * interstitial, starts the SDK, and loads both once it is ready; invoke then routes show, load and
 * user-id calls to them. The show calls store their params in mVideoParams. The ad listeners later
 * write code, msg and, for rewarded ads, the price into that object and pass it to
 * _handlerCallback. Failed loads retry with doubling delays, and each hidden or failed ad starts a
 * new load.
 */
package com.brirenex.sdks.applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.brirenex.sdks.base.Constants;
import com.brirenex.sdks.base.PluginsManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges AppLovin MAX ads into plugin invoke calls: a rewarded ad for "showVideo" and an
 * interstitial for "showFreeVideo". Results go back through the params object of the latest
 * show call.
 */
public class Plugins extends com.brirenex.sdks.base.Plugins {

    private static final String TAG = "applovin";
    /**
     * Set in init and cast to Activity when the ads are built, so init must receive an Activity
     * before any ad method runs.
     */
    private static Context sContext;
    /**
     * Points at the instance whose init ran last.
     */
    public static Plugins main;
    /**
     * Appended after the Adjust ad id in each show's custom data; set by setUserId and empty until
     * then.
     */
    private String game_player_id = "";
    private String RWD_UNIT_ID = "97ee477a86fcaaab";
    private MaxRewardedAd rwdAd;
    private MaxInterstitialAd interAd;
    /**
     * Failure count behind the rewarded ad's load backoff; reset to zero on a successful load.
     */
    private int rwdAdRetryTime;
    private int interAdRetryTime;
    private String RWD_UNIT_ID_Free = "e4b4404654b12614";

    private MaxInterstitialAd interstitialAd;
    /**
     * Failure count behind the interstitial's load backoff; reset to zero on a successful load.
     */
    private int retryAttempt;

    public Plugins() {
        super(TAG, Constants.PLUGINS_ENUM_AD_VIDEO);
    }

    /**
     * Needs sContext already set; attaches the reward listener and the revenue listener, the only
     * revenue hook in this class, but does not start a load.
     */
    private void createRwdAd() {

        rwdAd = MaxRewardedAd.getInstance(RWD_UNIT_ID, (Activity) sContext);
        rwdAd.setListener(new MyMaxRewardedAdListener());
        rwdAd.setRevenueListener(new MaxAdRevenueSListener());
    }

    /**
     * Unlike createRwdAd, this starts loading at once, before the SDK initialization in init
     * completes; init loads it again after that.
     */
    void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd(RWD_UNIT_ID_Free, (Activity) sContext);
        interstitialAd.setListener(new MyMaxRewardedFreeAdListener());

        // Load the first ad
        interstitialAd.loadAd();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Must come before the create calls below, which read sContext.
        sContext = context;
        main = this;
        createRwdAd();
        createInterstitialAd();
        final AppLovinSdk sdk = AppLovinSdk.getInstance(sContext);
        sdk.setMediationProvider("max");
        // Both loads run on the UI thread once the SDK reports that it is initialized.
        AppLovinSdk.initializeSdk(sContext, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadRwd();
                        loadRwdFree();
                    }
                });
            }
        });
    }

    /**
     * Params of the latest show call; listeners write results into it and send it back. It is
     * never cleared, so later ad callbacks reuse the last params object.
     */
    private JSONObject mVideoParams = null;

    @Override
    public String invoke(String funcName, JSONObject params) {
        boolean ret = false;
        // Only the show calls set mVideoParams, so an ad's result goes back through the params of
        // the show call that started it.
        switch (funcName) {
            case "showFreeVideo": {
                mVideoParams = params;
                showRwdFree();
                ret = true;
            }
            break;
            case "showVideo": {
                mVideoParams = params;
                showRwd();
                ret = true;
            }
            break;
            // Answers success as soon as loading starts, without waiting for the load result.
            case "loadVideo":
                loadRwd();
                _handlerCallback(params, Constants.ERROR_CODE_SUCCESS, "加载广告成功");
                ret = true;
                break;
            case "loadFreeVideo":
                loadRwdFree();
                _handlerCallback(params, Constants.ERROR_CODE_SUCCESS, "加载广告成功");
                ret = true;
                break;
            // Accepted with no action, so callers get success.
            case "doLogin":
            case "doLogout":
            case "doPay":
                ret = true;
                break;
            case "setUserId":
            {
                // Null params only log. Otherwise the user id becomes the SDK user identifier even
                // when it is missing, because optString then returns an empty string.
                if (params != null) {
                    String user_id = params.optString("user_id");
                    Log.v(TAG, "============================AppLovinSdk user_id" + user_id);
                    game_player_id = params.optString("game_player_id");
                    AppLovinSdk.getInstance(sContext).setUserIdentifier(user_id);
                }
                else {
                    Log.v(TAG, "============================AppLovinSdk params is null");
                }
                ret = true;
            }
            break;
        }
        // Builds {"success":true} for any handled name and {"success":false} for an unknown one;
        // the result is empty only if that JSON fails to parse.
        JSONObject res = null;
        try {
            res = new JSONObject(String.format("{\"%s\":%s}", "success", ret ? "true" : "false"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res != null ? res.toString() : "";
    }

    /**
     * Writes code always and msg only when non-null, so a null msg keeps any earlier msg on the
     * same params.
     */
    private void _setVideoCallbackParams(int code, String msg) {
        if (mVideoParams == null) return;
        try {
            mVideoParams.put("code", code);
            if (msg != null) {
                mVideoParams.put("msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the revenue last reported by the revenue listener as ad_price, labelled USD.
     */
    private void _setVideoPriceCallbackParams(int amount, String label) {
        if (mVideoParams == null) return;
        try {
            mVideoParams.put("ad_price", lastPlayerRevenue);
            mVideoParams.put("ad_label", "USD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored params with their code, or ERROR_CODE_AD_FAIL if no code was written, and
     * their msg, which is empty if absent.
     */
    private void _handleVideoCallback() {
        if (mVideoParams == null) return;
        _handlerCallback(mVideoParams, mVideoParams.optInt("code", Constants.ERROR_CODE_AD_FAIL), mVideoParams.optString("msg"));
    }

    public void loadRwd() {
        rwdAd.loadAd();
    }

    public void loadRwdFree() {
        interstitialAd.loadAd();
    }

    public void showDebugView() {
        AppLovinSdk.getInstance(sContext).showMediationDebugger();
    }

    /**
     * When no ad is ready, nothing is shown and no callback fires for this call. Custom data joins
     * the Adjust ad id and player id, for example "abc,42", and the placement is "1".
     */
    public void showRwd() {
        if (rwdAd.isReady()) {
            String adjustAdId = PluginsManager.getInstance().invokePlugin("adjust", "GetAdjustAdId", "{}");
            String customData = adjustAdId + "," + game_player_id;
            rwdAd.showAd("1", customData);
        }
    }

    /**
     * Same flow as showRwd, but for the interstitial; its result comes from onAdHidden or
     * onAdDisplayFailed.
     */
    public void showRwdFree() {
        if (interstitialAd.isReady()) {
            String adjustAdId = PluginsManager.getInstance().invokePlugin("adjust", "GetAdjustAdId", "{}");
            String customData = adjustAdId + "," + game_player_id;
            interstitialAd.showAd("1", customData);
        }
    }


    public class MyMaxRewardedAdListener implements MaxRewardedAdListener {
        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            rwdAdRetryTime = 0;
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {

        }

        @Override
        public void onAdHidden(final MaxAd maxAd) {
            // Only reloads; success for rewarded ads is reported in onUserRewarded, so closing the
            // ad without a reward sends no callback.
            rwdAd.loadAd();
        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {

        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            // Because of the post-increment, the first failure waits 2^0 = 1 s, then 2, 4, 8, 16
            // and 32 s; from the seventh failure on, the exponent stays at 6, giving 64 s.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rwdAdRetryTime++)));
            // Handler() binds to the looper of the thread running this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rwdAd.loadAd();
                }
            }, delayMillis);
        }

        @Override
        public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
            // Reloads, then reports failure through the latest show params.
            rwdAd.loadAd();
            _setVideoCallbackParams(Constants.ERROR_CODE_AD_FAIL, "播放广告失败");
            _handleVideoCallback();
        }

        @Override
        public void onRewardedVideoStarted(final MaxAd maxAd) {

        }

        @Override
        public void onRewardedVideoCompleted(final MaxAd maxAd) {
            // Loads only when no ad is ready, so an ad that has already loaded is not replaced.
            if (!rwdAd.isReady()) {
                rwdAd.loadAd();
            }
        }

        @Override
        public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
            if (!rwdAd.isReady()) {
                rwdAd.loadAd();
            }

            // The price is written before the success code, so both reach the caller in the same
            // callback.
            _setVideoPriceCallbackParams(maxReward.getAmount(), maxReward.getLabel());
            _setVideoCallbackParams(Constants.ERROR_CODE_SUCCESS, "播放广告成功");
            _handleVideoCallback();
        }
    }


    public class MyMaxRewardedFreeAdListener implements MaxAdListener {

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

            // Reset retry attempt
            retryAttempt = 0;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {

            // Interstitial ad failed to load
            // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

            retryAttempt++;
            // Incremented first, so the first failure waits 2 s, then 4, 8, 16 and 32 s, and 64 s
            // from the sixth failure on.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            // Interstitial ad failed to display, load the next ad.
            _setVideoCallbackParams(Constants.ERROR_CODE_AD_FAIL, "播放广告失败");
            // Reports failure before reloading, using the latest show params.
            _handleVideoCallback();
            interstitialAd.loadAd();
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {

        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {

            // Interstitial Ad is hidden. Pre-load the next ad.
            _setVideoCallbackParams(Constants.ERROR_CODE_SUCCESS, "播放广告成功");
            // Any hide counts as success for the interstitial, since it has no reward step.
            _handleVideoCallback();
            interstitialAd.loadAd();
        }

    }

    /**
     * Latest revenue from the rewarded ad; copied into ad_price on reward and 0 until the first
     * revenue event.
     */
    private double lastPlayerRevenue = 0;
    public class MaxAdRevenueSListener implements MaxAdRevenueListener
    {
        @Override
        public void onAdRevenuePaid(final MaxAd ad)
        {
            double revenue = ad.getRevenue();
            lastPlayerRevenue = revenue;
            // The double is concatenated directly; for example, 0.0125 becomes "price":0.0125. The
            // JSON goes to the shushu plugin's onCollectionEvent.
            String json = "{\"ad_name\":\"\", \"ad_position\":33,\"price\":" + revenue + ",\"currency\":\"USD\"}";
            PluginsManager.getInstance().invokePlugin("shushu", "onCollectionEvent", json);
        }
    }
    private void initPlugin(String json) {

    }
}
