package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK's configuration. It keeps the app token, the environment, the
 * attribution listener and the start delay; with no server here, no tracking response ever
 * arrives and no deferred link is ever opened, so the other listeners and the send setting are
 * taken and not kept.
 */
public class AdjustConfig {
    final String appToken;
    final String environment;
    OnAttributionChangedListener onAttributionChangedListener;
    double delayStart;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Empty here, whereas Adjust's config hands the level to the SDK's logger; the tracking and
     * deeplink listeners and the background flag below are dropped the same way.
     */
    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setDelayStart(double delayStart) {
        this.delayStart = delayStart;
    }
}
