package com.adjust.sdk;

import android.net.Uri;

/** Stand-in for the Adjust SDK's listener interface of the same name. */
public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
