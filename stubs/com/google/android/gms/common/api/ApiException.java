package com.google.android.gms.common.api;

/** Stand-in for Google Play services' API failure, with its status code in the message. */
public class ApiException extends Exception {
    /**
     * Unlike Play services' exception, built from a Status with getStatusCode, this one keeps the
     * code only in its message.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
