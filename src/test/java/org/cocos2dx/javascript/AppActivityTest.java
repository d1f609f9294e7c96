package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.brirenex.sdks.base.Constants;
import com.brirenex.sdks.base.PluginsManager;
import com.facebook.appevents.g_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private PluginsManager plugins;

    @Test
    public void startHandsTheActivityToPluginsJavaExportAndShare() {
        AppActivity activity = GameRun.start("game://invite?code=7");
        plugins = PluginsManager.getInstance();

        assertEquals("adjust#applovin#googlePlay#facebook", plugins.getPluginNames(Constants.PLUGINS_ENUM_ALL));
        assertEquals("{\"success\":true}", plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{\"value\":false}"));
        assertEquals("onResume", ShadowLog.getLogsForTag(Adjust.TAG).get(1).msg);
        assertEquals("activateApp " + activity.getPackageName(), ShadowLog.getLogsForTag(g_2.TAG).get(0).msg);
        assertEquals("game://invite?code=7", JavaExport.getInviteParams());
        assertEquals(activity.getPackageName(), JavaExport.getPackageName());
    }

    @Test
    public void invokePluginRoutesByNameAndHandsBadJsonOnAsNull() {
        GameRun.start(null);
        plugins = PluginsManager.getInstance();

        assertEquals("", plugins.invokePlugin("nosuch", "setIgnoreKeyPress", "{}"));
        assertEquals("{\"success\":true}", plugins.invokePlugin("applovin", "setUserId", "{not json"));
        assertEquals("============================AppLovinSdk params is null", ShadowLog.getLogsForTag("applovin").get(0).msg);
        // backpress logs its params, so a null one throws and the manager answers "".
        assertEquals("", plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{not json"));
        assertEquals("googlePlay#facebook", plugins.getPluginNames(Constants.PLUGINS_ENUM_LOGIN));
        assertEquals("googlePlay", plugins.getPluginName(Constants.PLUGINS_ENUM_PAY));
        assertEquals("facebook", plugins.getPluginName(Constants.PLUGINS_ENUM_FACEBOOK));
        assertEquals("{\"success\":false}", plugins.invokePlugin("backpress", "other", "{}"));
        assertEquals("", plugins.getPluginName(0));
        assertEquals("", plugins.getPluginNames(0));
    }

    @Test
    public void splashCallsGoToTheAbsentLocalPluginAndDoNothing() {
        GameRun.start(null);
        plugins = PluginsManager.getInstance();

        plugins.hideSplash();
        plugins.setSplashBgColor(0xFF000000);
        plugins.setSplashTips(new String[] {"a", "b"});
        plugins.showSplashTextInfo(true);

        assertEquals(Collections.emptyList(), GameRun.scripts());
    }

    @Test
    public void ignoredBackKeyIsConsumedAndTheScriptIsNotified() {
        AppActivity activity = GameRun.start(null);
        plugins = PluginsManager.getInstance();
        plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{\"value\":true}");

        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("onAndroidNotify00(\"backpress\", \"onBackPressed\", null)"), GameRun.scripts());
    }

    @Test
    public void backKeyIsLeftToTheActivityWhenNotIgnored() {
        AppActivity activity = GameRun.start(null);
        plugins = PluginsManager.getInstance();
        plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{\"value\":true}");
        plugins.invokePlugin("backpress", "setIgnoreKeyPress", "{}");

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Collections.emptyList(), GameRun.scripts());
    }
}
