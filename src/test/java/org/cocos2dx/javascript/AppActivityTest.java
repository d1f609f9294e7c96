/*
 * Robolectric tests that launch the activity through GameRun with an invite link, then drive the
 * plugin manager singleton, JavaExport and Share the way the game's script would. Each test gets a
 * fresh activity and manager from start(), so settings such as the back-key flag don't carry over
 * between tests. Results are read from three places: the values the manager returns, Robolectric's
 * log shadow, and the intents the activity started.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.brirenex.sdks.base.Constants;
import com.brirenex.sdks.base.PluginsManager;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;
    private PluginsManager plugins;

    @Before
    public void start() {
        // GameRun.start clears the manager singleton first, so the instance fetched next is the
        // one this launch filled.
        activity = GameRun.start("game://invite?code=7");
        plugins = PluginsManager.getInstance();
    }

    @Test
    public void startHandsTheActivityToPluginsJavaExportAndShare() {
        // Names are joined with "#" in load order; the expected order is adjust, applovin,
        // googlePlay, facebook.
        assertEquals("adjust#applovin#googlePlay#facebook", plugins.getPluginNames(Constants.PLUGINS_ENUM_ALL));
        assertEquals("{\"success\":true}", plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{\"value\":false}"));
        // Index 1, because the Adjust stub logs its onCreate line first and the resume line comes
        // after it.
        assertEquals("onResume", ShadowLog.getLogsForTag(Adjust.TAG).get(1).msg);
        assertEquals("activateApp " + activity.getPackageName(), ShadowLog.getLogsForTag(AppEventsLogger.TAG).get(0).msg);
        assertEquals("game://invite?code=7", JavaExport.getInviteParams());
        assertEquals(activity.getPackageName(), JavaExport.getPackageName());
        // Sharing is expected to start a chooser from the activity, not a plain send intent.
        Share.ShareWebPage("https://example.com/invite");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void invokePluginRoutesByNameAndHandsBadJsonOnAsNull() {
        // An unknown plugin name gets an empty string, not a failure object.
        assertEquals("", plugins.invokePlugin("nosuch", "setIgnoreKeyPress", "{}"));
        // Text that is not JSON reaches the plugin as null params; applovin only logs that and
        // still reports success.
        assertEquals("{\"success\":true}", plugins.invokePlugin("applovin", "setUserId", "{not json"));
        assertEquals("============================AppLovinSdk params is null", ShadowLog.getLogsForTag("applovin").get(0).msg);
        // backpress logs its params, so a null one throws and the manager answers "".
        assertEquals("", plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{not json"));
        // Category lookups: login gives two names joined by "#", while getPluginName gives a
        // single name.
        assertEquals("googlePlay#facebook", plugins.getPluginNames(Constants.PLUGINS_ENUM_LOGIN));
        assertEquals("googlePlay", plugins.getPluginName(Constants.PLUGINS_ENUM_PAY));
        assertEquals("facebook", plugins.getPluginName(Constants.PLUGINS_ENUM_FACEBOOK));
        // A known plugin with an unknown method answers success false, unlike an unknown plugin,
        // which answers "".
        assertEquals("{\"success\":false}", plugins.invokePlugin("backpress", "other", "{}"));
        // 0 matches no category, so both lookups give "".
        assertEquals("", plugins.getPluginName(0));
        assertEquals("", plugins.getPluginNames(0));
    }

    @Test
    public void splashCallsGoToTheAbsentLocalPluginAndDoNothing() {
        // With no local splash plugin loaded, these calls must not throw and must send nothing to
        // the game.
        plugins.hideSplash();
        plugins.setSplashBgColor(0xFF000000);
        plugins.setSplashTips(new String[] {"a", "b"});
        plugins.showSplashTextInfo(true);

        assertEquals(Collections.emptyList(), GameRun.scripts());
    }

    @Test
    public void ignoredBackKeyIsConsumedAndTheScriptIsNotified() {
        plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{\"value\":true}");

        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        // Exactly one notify script, carrying the plugin name, the event name and a null payload.
        assertEquals(Arrays.asList("onAndroidNotify00(\"backpress\", \"onBackPressed\", null)"), GameRun.scripts());
    }

    @Test
    public void backKeyIsLeftToTheActivityWhenNotIgnored() {
        plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{\"value\":true}");
        // Params without "value" turn the flag off again, so a missing value counts as false.
        plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{}");

        activity.onBackPressed();

        // The activity handles back itself and finishes, and the game is told nothing.
        assertTrue(activity.isFinishing());
        assertEquals(Collections.emptyList(), GameRun.scripts());
    }
}
