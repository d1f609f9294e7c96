package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x JavaScript bridge. There is no script engine in this build: each
 * script the game would evaluate is logged under this class's name, so a run can read it.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
