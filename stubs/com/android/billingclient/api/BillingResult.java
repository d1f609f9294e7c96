package com.android.billingclient.api;

/** Stand-in for Play Billing's result: a response code (0 is OK) and a debug message. */
public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** The debug message. */
    public String getDebugMessage() {
        return debugMessage;
    }

    /** The response code. */
    public int getResponseCode() {
        return responseCode;
    }
}
