/*
 * The app's single activity. On creation it passes the launch intent's data string to JavaExport,
 * initialises Share and the PluginsManager singleton with itself, and installs an empty
 * RelativeLayout as the game view given to the plugins. Every later lifecycle, result,
 * configuration and saved-state callback calls the superclass first and then the matching
 * PluginsManager method, so plugins see each event after the platform has handled it. Back presses
 * go the other way: plugins get the first chance to consume them.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.brirenex.sdks.base.PluginsManager;

/**
 * The launcher activity: hands itself to JavaExport, Share and the plugins, and forwards every
 * lifecycle call that PluginsManager has. The engine's own activity is not part of this build.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data string is null when the launch intent carries no URI, as in a plain launcher
        // start; JavaExport then receives an empty string, never null.
        String link = getIntent().getDataString();
        JavaExport.init(this, link != null ? link : "");
        Share.init(this);
        // The manager is initialised with this activity before it is handed the game view below.
        PluginsManager.getInstance().init(this);
        RelativeLayout gameView = new RelativeLayout(this);
        setContentView(gameView);
        PluginsManager.getInstance().setGameView(gameView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginsManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginsManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginsManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginsManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginsManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginsManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginsManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginsManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PluginsManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PluginsManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PluginsManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the plugins first. Only when onBackPressed answers false does the default
        // behaviour, finishing the activity, run.
        if (!PluginsManager.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }
}
