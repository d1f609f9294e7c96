/*
 * Robolectric tests of the adjust plugin, driven only through PluginsManager.invokePlugin. Results
 * are checked in two places: the script calls that GameRun.scripts() returns, and the lines logged
 * under Adjust.TAG, which adjustLog filters by prefix. GameRun.start with a deep link plays an app
 * launch, and the link's tracker, network and label parameters decide what is pushed to the
 * script. mapEvents installs the event-name-to-token map that the tracking tests need before any
 * event is sent.
 */
package com.brirenex.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.brirenex.sdks.base.Constants;
import com.brirenex.sdks.base.PluginsManager;

import org.cocos2dx.javascript.GameRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdjustPluginTest {
    /**
     * tracker=invite is what makes the label be pushed as inviteFrom. The network value is pushed
     * for other trackers too.
     */
    private static final String INVITE_LINK = "game://open?tracker=invite&network=Friends&label=player42";
    private static final String INVITE_FROM = "onAndroidNotify00(\"adjust\", \"inviteFrom\", \"player42\")";
    private static final String NETWORK = "onAndroidNotify00(\"adjust\", \"network\", \"Friends\")";

    /** What the Adjust stand-in logged: each tracked event, and "onCreate" for each session. */
    private static List<String> adjustLog(String prefix) {
        List<String> lines = new ArrayList<>();
        // Only messages that start with prefix are kept, with the prefix cut off. For example,
        // adjustLog("trackEvent ") yields lines beginning "token=".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Adjust.TAG)) {
            if (item.msg.startsWith(prefix)) {
                lines.add(item.msg.substring(prefix.length()));
            }
        }
        return lines;
    }

    private static String invoke(String method, String params) {
        return PluginsManager.getInstance().invokePlugin("adjust", method, params);
    }

    private static void mapEvents() {
        // The "none" entry maps to an empty token, and the collection-event test expects such a
        // name to track nothing.
        invoke("setAdjustEventMap", "{\"value\":{\"purchase\":\"tokP\",\"register\":\"tokR\",\"level\":\"tokL\",\"none\":\"\"}}");
    }

    @Test
    public void inviteLinkThatOpensTheAppPushesInviteFromAndNetwork() {
        GameRun.start(INVITE_LINK);

        assertEquals(Arrays.asList(INVITE_FROM, NETWORK), GameRun.scripts());
        // Six seconds of main-looper time pass before the ad id is asserted non-null.
        // GetAdjustAdId must then answer that same id.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNotNull(Adjust.getAdid());
        assertEquals(Adjust.getAdid(), invoke("GetAdjustAdId", "{}"));
    }

    @Test
    public void anotherTrackerPushesOnlyTheNetworkAndAPlainLinkNothing() {
        GameRun.start("game://open?tracker=ads&network=Google&label=x");
        assertEquals(Arrays.asList("onAndroidNotify00(\"adjust\", \"network\", \"Google\")"), GameRun.scripts());

        // Clearing the log between launches keeps the first launch's push out of the next
        // assertion. A link with neither tracker nor label pushes nothing.
        ShadowLog.clear();
        GameRun.start("game://open?network=Google");
        assertEquals(Collections.emptyList(), GameRun.scripts());
    }

    @Test
    public void checkInviteFromNetworkAndClearInviteFromNotifyTheScript() {
        GameRun.start(INVITE_LINK);
        // After this clear, scripts() holds only what the calls below push, as the assertion at
        // the end expects.
        ShadowLog.clear();

        invoke("checkInviteFrom", "{}");
        invoke("network", "{}");
        assertEquals("{\"success\":true}", invoke("clearInviteFrom", "{}"));
        // After clearInviteFrom, checkInviteFrom still pushes, with the literal value "null".
        invoke("checkInviteFrom", "{}");

        assertEquals(Arrays.asList(INVITE_FROM, NETWORK, "onAndroidNotify00(\"adjust\", \"inviteFrom\", \"null\")"), GameRun.scripts());
        assertEquals("{\"success\":false}", invoke("nosuch", "{}"));
    }

    @Test
    public void otherChannelsStartOnAdjustInitDelayOnlyOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // BUILD_CHANNEL meta-data is set to "other" before launch. With this channel the launch
        // starts no Adjust session, as the empty onCreate log shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("BUILD_CHANNEL", "other");
        GameRun.start(INVITE_LINK);
        assertEquals(Collections.emptyList(), adjustLog("onCreate"));

        // adjustInitDelay is called twice, yet exactly one session line is expected. The invite
        // pushes still equal those of a single launch.
        invoke("adjustInitDelay", "{}");
        invoke("adjustInitDelay", "{}");

        // The session carries ta_distinct_id with an empty value.
        assertEquals(Arrays.asList(" appToken=adjust-app-token environment=production sessionCallbackParameters={ta_distinct_id=}"),
                adjustLog("onCreate"));
        assertEquals(Arrays.asList(INVITE_FROM, NETWORK), GameRun.scripts());
    }

    @Test
    public void setAdjustEventMapReplacesTheMapAndTracksActive() {
        GameRun.start(null);
        invoke("setAdjustEventMap", "{\"value\":{\"active\":\"tokA\",\"register\":\"tokR\"}}");
        // Each map replaces the previous one wholesale, and a map with an "active" entry tracks it
        // at once. Here 385 tracks tokA, the register call uses tokR, 388 tracks tokA2, and 389
        // tracks nothing because the last map has no register entry.
        mapEvents();
        invoke("onUserRegister", "{\"name\":\"google\"}");
        invoke("setAdjustEventMap", "{\"value\":{\"active\":\"tokA2\"}}");
        invoke("onUserRegister", "{\"name\":\"google\"}");

        assertEquals(Arrays.asList(
                "token=tokA revenue=null currency=null orderId=null callbackParameters={}",
                "token=tokR revenue=null currency=null orderId=null callbackParameters={loginType=google}",
                "token=tokA2 revenue=null currency=null orderId=null callbackParameters={}"), adjustLog("trackEvent "));
    }

    @Test
    public void paidResultTracksThePurchaseInWholeUnits() {
        GameRun.start(null);
        mapEvents();

        // This reaches the plugin through the collection type rather than by plugin name. Price
        // 199 becomes revenue 1.99, so the price is divided by 100.
        PluginsManager.getInstance().invokeWithType(Constants.PLUGINS_ENUM_COLLECTION, "onPayResult",
                "{\"success\":1,\"price\":199,\"priceType\":\"USD\",\"orderId\":\"o1\"}");
        // success 0 tracks nothing, so only o1 appears below.
        invoke("onPayResult", "{\"success\":0,\"price\":199,\"priceType\":\"USD\",\"orderId\":\"o2\"}");

        assertEquals(Arrays.asList("token=tokP revenue=1.99 currency=USD orderId=o1 callbackParameters={}"), adjustLog("trackEvent "));
    }

    @Test
    public void collectionEventsSendTheirFieldsByMappedNameOrDirectToken() {
        GameRun.start(null);
        mapEvents();

        // A mapped name uses its token. The fields go out as callback parameters, name included;
        // the empty-valued blank field is dropped.
        invoke("onCollectionEvent", "{\"name\":\"level\",\"lv\":\"3\",\"blank\":\"\"}");
        // A name that is itself a mapped token is tracked directly as that token.
        invoke("onCollectionEvent", "{\"name\":\"tokL\"}");
        // An unmapped name, and a name mapped to an empty token, both track nothing.
        invoke("onCollectionEvent", "{\"name\":\"unmapped\"}");
        invoke("onCollectionEvent", "{\"name\":\"none\"}");

        assertEquals(Arrays.asList(
                "token=tokL revenue=null currency=null orderId=null callbackParameters={name=level, lv=3}",
                "token=tokL revenue=null currency=null orderId=null callbackParameters={name=tokL}"), adjustLog("trackEvent "));
    }
}
