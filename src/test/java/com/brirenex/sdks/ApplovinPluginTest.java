/*
 * Robolectric tests of the applovin plugin, called through PluginsManager.invokePlugin after a
 * link-less launch and a log clear. Results are checked in three places: the callbacks in
 * GameRun.scripts(), the AppLovinSdk log of shown ads and user ids, and the PluginsManager log
 * line that forwards ad revenue to the shushu plugin. The display-failure test calls listener
 * methods on Plugins.main directly.
 */
package com.brirenex.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.brirenex.sdks.applovin.Plugins;
import com.brirenex.sdks.base.PluginsManager;

import org.cocos2dx.javascript.GameRun;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApplovinPluginTest {
    /**
     * Template of the show-success callback, in which params is an escaped JSON string inside the
     * outer JSON. %s receives ad_price and ad_label for showVideo and is left empty for
     * showFreeVideo.
     */
    private static final String WATCHED = "androidcallback00({\"handler\":5,\"code\":0,\"params\":"
            + "\"{\\\"handler\\\":5,%s\\\"code\\\":0,\\\"msg\\\":\\\"播放广告成功\\\"}\"})";

    @Before
    public void start() {
        GameRun.start(null);
        ShadowLog.clear();
    }

    private static String invoke(String method, String params) {
        String result = PluginsManager.getInstance().invokePlugin("applovin", method, params);
        // Running pending main-looper tasks lets posted callbacks be recorded before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
        return result;
    }

    /**
     * Unlike a prefix filter, this keeps the whole message when text appears anywhere in it.
     */
    private static List<String> log(String tag, String text) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void showVideoShowsTheLoadedRewardedAdOnceAndCallsBackWithItsPrice() {
        // Two showVideo calls are made, and only the second is followed by a looper idle. Together
        // they must still produce a single showAd line and a single callback.
        PluginsManager.getInstance().invokePlugin("applovin", "showVideo", "{\"handler\":5}");
        invoke("showVideo", "{\"handler\":5}");

        assertEquals(1, log(AppLovinSdk.TAG, "showAd 97ee477a86fcaaab").size());
        assertEquals(Arrays.asList(String.format(WATCHED, "\\\"ad_price\\\":0,\\\"ad_label\\\":\\\"USD\\\",")), GameRun.scripts());
        // The callback's ad_price 0 appears as price 0.0 in the forwarded collection event, with
        // ad_position 33 and an empty ad_name.
        assertEquals(Arrays.asList("=================================invokePlugin shushu onCollectionEvent "
                + "{\"ad_name\":\"\", \"ad_position\":33,\"price\":0.0,\"currency\":\"USD\"} "),
                log("PluginsManager", "invokePlugin shushu"));
    }

    @Test
    public void showFreeVideoCallsBackWhenTheInterstitialCloses() {
        assertEquals("{\"success\":true}", invoke("showFreeVideo", "{\"handler\":5}"));

        assertEquals(1, log(AppLovinSdk.TAG, "showAd e4b4404654b12614").size());
        assertEquals(Arrays.asList(String.format(WATCHED, "")), GameRun.scripts());
    }

    @Test
    public void adsThatFailToDisplayCallBackAndTheRewardedAdLoadsAgain() {
        // An empty anonymous MaxError is enough to drive the listeners' failure path.
        MaxError error = new MaxError() {
        };
        PluginsManager.getInstance().invokePlugin("applovin", "showVideo", "{\"handler\":8}");
        // The rewarded listener's display failure is called directly; afterwards the rewarded ad
        // for this unit must report ready again.
        Plugins.main.new MyMaxRewardedAdListener().onAdDisplayFailed(new MaxAd(0), error);
        assertTrue(MaxRewardedAd.getInstance("97ee477a86fcaaab", null).isReady());
        PluginsManager.getInstance().invokePlugin("applovin", "showFreeVideo", "{\"handler\":9}");
        Plugins.main.new MyMaxRewardedFreeAdListener().onAdDisplayFailed(new MaxAd(0), error);

        // %1$d fills both handler fields from the same argument, and both failures carry code
        // 3000.
        String failed = "androidcallback00({\"handler\":%1$d,\"code\":3000,\"params\":"
                + "\"{\\\"handler\\\":%1$d,\\\"code\\\":3000,\\\"msg\\\":\\\"播放广告失败\\\"}\"})";
        assertEquals(Arrays.asList(String.format(failed, 8), String.format(failed, 9)), GameRun.scripts());
    }

    @Test
    public void loadVideoAndLoadFreeVideoCallBackAtOnce() {
        // Load requests call back at once with code 0. Their params hold the handler and a message
        // but, unlike show callbacks, no code field.
        invoke("loadVideo", "{\"handler\":6}");
        invoke("loadFreeVideo", "{\"handler\":7}");

        assertEquals(Arrays.asList(
                "androidcallback00({\"handler\":6,\"code\":0,\"params\":\"{\\\"handler\\\":6,\\\"msg\\\":\\\"加载广告成功\\\"}\"})",
                "androidcallback00({\"handler\":7,\"code\":0,\"params\":\"{\\\"handler\\\":7,\\\"msg\\\":\\\"加载广告成功\\\"}\"})"),
                GameRun.scripts());
    }

    @Test
    public void setUserIdNamesTheUserAndTheAdsCustomData() {
        invoke("setUserId", "{\"user_id\":\"u1\",\"game_player_id\":\"42\"}");
        // The six-second idle comes before showVideo, whose customData is expected to be the
        // Adjust ad id and the game_player_id joined by a comma.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        invoke("showVideo", "{}");

        assertEquals(Arrays.asList("setUserIdentifier u1"), log(AppLovinSdk.TAG, "setUserIdentifier"));
        assertEquals(Arrays.asList("showAd 97ee477a86fcaaab placement=1 customData=" + Adjust.getAdid() + ",42"),
                log(AppLovinSdk.TAG, "showAd"));
        // showVideo without a handler still shows the ad, with placement=1, but pushes no
        // callback.
        assertEquals(Collections.emptyList(), GameRun.scripts());
    }

    @Test
    public void accountCallsAnswerSuccessAndUnknownNamesFail() {
        // Login, logout and pay answer success even with null params; an unknown method answers
        // success false.
        assertEquals("{\"success\":true}", invoke("doLogin", null));
        assertEquals("{\"success\":true}", invoke("doLogout", "{}"));
        assertEquals("{\"success\":true}", invoke("doPay", "{}"));
        assertEquals("{\"success\":false}", invoke("nosuch", "{}"));
    }
}
