/*
 * Helpers shared by the tests. start launches AppActivity the way Android would, after resetting
 * the plugin manager singleton. addViewer makes the package manager resolve one link. scripts and
 * lastCallback read back what the game was sent, which in this environment is each script logged
 * under the JavaScript bridge's tag, in order.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brirenex.sdks.base.PluginsManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and reads the scripts that the game receives. */
public final class GameRun {
    private GameRun() {
    }

    /** A new process: the plugin manager is made afresh, as the app's first call makes it. */
    public static AppActivity start(String link) {
        try {
            // s_instance is private and static, so it is cleared by reflection. A static field
            // keeps its value between tests in one process, so without this a second start would
            // reuse the first manager and its plugins.
            Field instance = PluginsManager.class.getDeclaredField("s_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            // A null link leaves the intent without data, as when the app is opened from the
            // launcher.
            intent.setData(Uri.parse(link));
        }
        // setup() takes the activity through create, start and resume, so the plugins are loaded
        // and resumed before this returns.
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    /** Installs an app whose activity views the given link. */
    public static void addViewer(Context context, String link) {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.viewer";
        viewer.activityInfo.name = "Viewer";
        // Only a VIEW intent with this exact link resolves to the viewer; other links still find
        // nothing.
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), viewer);
    }

    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Every log line under the bridge tag counts as one script, so anything else logged under
        // that tag would appear here too.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The params object of the game's last callback, with its code as "code". */
    public static JSONObject lastCallback() throws JSONException {
        List<String> scripts = scripts();
        // Throws IndexOutOfBoundsException when no script has been sent yet.
        String script = scripts.get(scripts.size() - 1);
        // Strips the "androidcallback00(" prefix and the final ")". For
        // androidcallback00({"code":0,"params":"{\"ok\":1}"}) this parses the outer object, then
        // the params string gives {"ok":1} with "code":0 added.
        JSONObject call = new JSONObject(script.substring("androidcallback00(".length(), script.length() - 1));
        return new JSONObject(call.getString("params")).put("code", call.getInt("code"));
    }
}
