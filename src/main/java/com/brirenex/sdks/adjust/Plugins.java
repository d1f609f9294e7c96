/*
 * Connects a JavaScript-facing plugin host to the Adjust attribution SDK. init starts Adjust right
 * away only when the manifest build channel is "googlePlay". On other channels it waits for the
 * script's "adjustInitDelay" action, and the inited flag turns any later start request into a
 * no-op. Attribution callbacks store the network and the invite source and push them to script
 * through notifyJavascript. Tracking actions resolve event names through eventMap, so events sent
 * before "setAdjustEventMap" are dropped. invoke answers {"success":true|false}, except
 * "GetAdjustAdId", which returns the raw id.
 */
package com.brirenex.sdks.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.brirenex.sdks.base.Constants;
import com.brirenex.sdks.base.PluginsManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class Plugins extends com.brirenex.sdks.base.Plugins {
    private static final String TAG = "adjust";
    /**
     * Empty until initDelay has run. Adjust knows the id only after its first session, so it may
     * be null after _getGoogleAdId, and GetAdjustAdId reads it again while it is.
     */
    public static String adjustAdId = "";
    /**
     * Click label of the latest attribution whose tracker is "invite". It is null until then and
     * after clearInviteFrom, and in that case the script receives the quoted string "null".
     */
    private String inviteFrom = null;
    /**
     * Network of the latest attribution. It is overwritten on every attribution change, whatever
     * the tracker.
     */
    private String network = null;
    /**
     * Set only after initDelay has run. It guards against a second Adjust.onCreate and a second
     * lifecycle-callback registration.
     */
    private boolean inited = false;
    /**
     * Maps a logical name such as "active" or "purchase" to an Adjust event token. The
     * setAdjustEventMap action replaces it as a whole.
     */
    private HashMap<String, String> eventMap = new HashMap<>();

    public Plugins() {
        super(TAG, Constants.PLUGINS_ENUM_COLLECTION);
    }

    /**
     * Asks Adjust again only while the cached value is null. The initial empty string is returned
     * as is.
     */
    public String GetAdjustAdId() {
        if (adjustAdId == null) {
            adjustAdId = Adjust.getAdid();
        }
        return adjustAdId;
    }


    /**
     * Forwards only pause and resume to Adjust so it can measure sessions. Because it is
     * registered on the Application, it covers every activity paused or resumed after
     * registration.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }

    /**
     * Caches the Adjust id. The Google ad id delivered to the callback is only logged and not
     * kept.
     */
    private void _getGoogleAdId() {
        adjustAdId = Adjust.getAdid();
        Adjust.getGoogleAdId(mActivity, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                Log.d(TAG, "googleAdId");
            }
        });
    }

    private void _notifyNetwork() {
        notifyJavascript(name, "network", _jsString(network));
    }

    private void _notifyInviteFrom() {
        notifyJavascript(name, "inviteFrom", _jsString(inviteFrom));
    }

    /**
     * Turns a value into a JavaScript string literal, for example null becomes "null" with quotes.
     * U+2028 and U+2029 are forced into escape form because raw they end a line inside script
     * source.
     */
    private static String _jsString(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void _clearInviteFrom() {
        inviteFrom = null;
    }


    /**
     * Reads the "shushu" distinct id and the ADJUST_APPTOKEN meta-data, then configures and starts
     * Adjust. The distinct id is added as a session callback parameter before onCreate, so the
     * first session already carries it.
     */
    private void initDelay(Context context) {
        if (inited) return;

        Log.d(TAG, "call "+TAG+".initDelay ================== start ");
        String appToken = "";
        // If the package lookup fails, appToken stays empty while any distinct id already read is
        // kept.
        String ta_distinct_id = "none";
        try {
            ta_distinct_id = PluginsManager.getInstance().invokePlugin("shushu", "getDistinctIdQuick",
                    "{}");
            ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA);
            Log.d(TAG, "get " + TAG + " distinctId: " + ta_distinct_id);
            appToken = ai.metaData.getString("ADJUST_APPTOKEN");
            Log.d(TAG, appToken);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Adjust.addSessionCallbackParameter("ta_distinct_id", ta_distinct_id);

        // The environment is fixed, and no code path here selects a sandbox.
        String adjustEnvironment = "production";

        AdjustConfig config = new AdjustConfig(mActivity, appToken, adjustEnvironment);
        config.setLogLevel(LogLevel.DEBUG);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d(TAG, "Attribution callback called!");
                // Only "invite" attributions update inviteFrom, whereas the network below is
                // refreshed and sent on every change.
                if (attribution.trackerName.equals("invite")) {
                    inviteFrom = attribution.clickLabel;
                    _notifyInviteFrom();
                }
                network = attribution.network;
                _notifyNetwork();
            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "Event success callback called!");
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "Event failure callback called!");
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d(TAG, "Session success callback called!");
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d(TAG, "Session failure callback called!");
            }
        });
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                Log.d(TAG, "Deferred deep link callback called!");
                return true;
            }
        });
        // Events keep sending in the background, and the first session is held back for 5.5
        // seconds after onCreate.
        config.setSendInBackground(true);
        config.setDelayStart(5.5);
        Adjust.onCreate(config);

        // Registered after onCreate, so pause and resume reach an already started SDK.
        mActivity.getApplication().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        _getGoogleAdId();
        // Hands the launch intent's URI to Adjust for deep-link attribution. The URI is null when
        // the activity was not opened from a link.
        Intent intent = mActivity.getIntent();
        Uri data = intent.getData();
        Adjust.appWillOpenUrl(data, context);
        Log.d(TAG, "call "+TAG+".initDelay ================== ended ");
    }

    /**
     * BUILD_CHANNEL decides the start. "googlePlay" starts Adjust now, and any other channel
     * relies on the script calling "adjustInitDelay".
     */
    @Override
    public void init(Context context) {
        super.init(context);
        Log.d(TAG, "call "+TAG+".init ================== start ");
        String channel = "";
        try {
            ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = ai.metaData.getString("BUILD_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (channel.equals("googlePlay")) {
            initDelay(context);
            inited = true;
        }
        Log.d(TAG, "call "+TAG+".init ================== ended " + channel);

    }

    /**
     * Dispatches a script action. An unknown action leaves res at 0 and yields {"success":false},
     * and "" is returned only if building that JSON throws.
     */
    @Override
    public String invoke(String action, JSONObject param) {
        int res = 0;
        switch (action) {
            case "adjustInitDelay":
                initDelay(mActivity);
                inited = true;
                res = 1;
                break;
            case "checkInviteFrom":
                _notifyInviteFrom();
                res = 1;
                break;
            case "network":
                _notifyNetwork();
                res = 1;
                break;
            case "clearInviteFrom":
                _clearInviteFrom();
                res = 1;
                break;
            // Clears first so tokens from an earlier map do not survive. Entries with missing or
            // empty tokens are skipped, so {"active":"abc","purchase":""} keeps only "active".
            case "setAdjustEventMap":
                eventMap.clear();
                String key;
                String id;
                JSONObject map = param.optJSONObject("value");
                if (map != null) {
                    Iterator<String> keys = map.keys();
                    while (keys.hasNext()) {
                        key = keys.next();
                        id = map.optString(key, null);
                        if (id != null && id.length() > 0) {
                            eventMap.put(key, id);
                        }
                    }
                }
                // The "active" event is tracked each time a map is set, provided the map maps it.
                _trackEventActive();
                res = 1;
                break;
            case "GetAdjustAdId":
                return GetAdjustAdId();
            case "onPayResult": {
                // optInt yields 0 when "success" is missing, so only an explicit 1 records a
                // purchase. The action still reports success either way.
                int success = param.optInt("success");
                if (success == 1) {
                    _trackEventPurchaseSuccess(param);
                }
                res = 1;
                break;

            }
            case "onUserRegister":
                _trackEventRegister(param);
                res = 1;
                break;
            case "onCollectionEvent":
                _trackCustomEvent(param);
                res = 1;
                break;
        }
        JSONObject suc = null;
        try {
            // Produces {"success":true} when res is non-zero, otherwise {"success":false}.
            suc = new JSONObject(String.format("{\"%s\":%s}", "success", res != 0 ? "true" : "false"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suc != null ? suc.toString() : "";
    }

    // Accepts either an event token directly or a key mapped to a token
    private AdjustEvent _getEvent(String name) {
        // Tokens are checked before keys, so a name that is both a token and a key resolves as a
        // token. Callers drop the event when null comes back.
        if (eventMap.containsValue(name)) {
            return new AdjustEvent(name);
        }
        if (eventMap.containsKey(name)) {
            return new AdjustEvent(eventMap.get(name));
        }
        return null;
    }

    private void _trackEventActive() {
        AdjustEvent event = _getEvent("active");
        if (event == null) {
            return;
        }
        Adjust.trackEvent(event);
    }

    private void _trackEventPurchaseSuccess(JSONObject param) {
        AdjustEvent event = _getEvent("purchase");
        if (event == null) {
            return;
        }
        // price is given in cents
        event.setRevenue(param.optInt("price") * 0.01, param.optString("priceType"));
        event.setOrderId(param.optString("orderId"));
        Adjust.trackEvent(event);
    }

    private void _trackCustomEvent(JSONObject param) {
        AdjustEvent event = _getEvent(param.optString("name"));
        if (event == null) {
            return;
        }
        // Every field of param becomes a callback parameter, including "name" itself, except
        // missing or empty values.
        Iterator<String> keys = param.keys();
        String key, value;
        while (keys.hasNext()) {
            key = keys.next();
            value = param.optString(key, null);
            if (value != null && value.length() > 0) {
                event.addCallbackParameter(key, value);
            }
        }
        Adjust.trackEvent(event);
    }

    private void _trackEventRegister(JSONObject param) {
        AdjustEvent event = _getEvent("register");
        if (event == null) {
            return;
        }
        // Sends the "name" field as loginType, which is the empty string when absent.
        event.addCallbackParameter("loginType", param.optString("name"));
        Adjust.trackEvent(event);
    }
}
