package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Stand-in for the Facebook app events logger. There is no Facebook server here: the activation
 * and each event with its parameters are logged under the tag "AppEventsLogger".
 */
public class g_2 {
    public static final String TAG = "AppEventsLogger";

    /** Records the app's activation. */
    public static void b(Context context) {
        Log.d(TAG, "activateApp " + context.getPackageName());
    }

    /** A logger for the app. */
    public static g_2 i(Context context) {
        return new g_2();
    }

    /** Logs an event with its parameters. */
    public void h(String eventName, Bundle parameters) {
        StringBuilder line = new StringBuilder("logEvent ").append(eventName);
        for (String key : new TreeSet<>(parameters.keySet())) {
            line.append(' ').append(key).append('=').append(parameters.get(key));
        }
        Log.d(TAG, line.toString());
    }
}
