package com.adjust.sdk;

/** Stand-in for the Adjust SDK's listener interface of the same name. */
public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
