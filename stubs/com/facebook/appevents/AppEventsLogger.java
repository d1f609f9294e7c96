package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Stand-in for the Facebook app events logger. There is no Facebook server here: the activation
 * and each event with its parameters are logged under the tag "AppEventsLogger".
 */
public class AppEventsLogger {
    public static final String TAG = "AppEventsLogger";

    /** Records the app's activation. */
    public static void activateApp(Context context) {
        Log.d(TAG, "activateApp " + context.getPackageName());
    }

    /** A logger for the app. */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /** Logs an event with its parameters. */
    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder line = new StringBuilder("logEvent ").append(eventName);
        // A null Bundle is not handled here, unlike the SDK, which accepts null parameters.
        for (String key : new TreeSet<>(parameters.keySet())) {
            line.append(' ').append(key).append('=').append(parameters.get(key));
        }
        Log.d(TAG, line.toString());
    }
}
