/*
 * Robolectric tests of the facebook plugin, run against an AppActivity launched by GameRun.start.
 * Login runs a full round trip: doLogin must start an activity for result, the test feeds a result
 * back, AppActivity forwards it to PluginsManager, and GameRun.lastCallback() returns the plugin's
 * callback as JSON. The other tests check event logging, friend lookup before and after logout,
 * and which URL a share or a link opens.
 */
package com.brirenex.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.brirenex.sdks.base.PluginsManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameRun;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class FacebookPluginTest {
    private static final String SHARER = "https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fexample.com";
    private AppActivity activity;

    @Before
    public void start() {
        activity = GameRun.start(null);
        ShadowLog.clear();
    }

    private static String invoke(String method, String params) {
        return PluginsManager.getInstance().invokePlugin("facebook", method, params);
    }

    /** doLogin, then the login screen's answer back to the activity; gives the callback's params. */
    private JSONObject login(int resultCode, Intent answer) throws Exception {
        // Each call to login starts a new screen, so it can be repeated within one test.
        assertEquals("{\"success\":true}", invoke("doLogin", "{\"handler\":2}"));
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // This pins the request code that the plugin starts the login screen with.
        assertEquals(0xface, screen.requestCode);
        // receiveResult calls AppActivity.onActivityResult, which forwards the result to
        // PluginsManager.
        shadowOf(activity).receiveResult(screen.intent, resultCode, answer);
        return GameRun.lastCallback();
    }

    @Test
    public void doLoginCallsBackWithTheUserAndToken() throws Exception {
        JSONObject result = login(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb1"));

        assertEquals(0, result.getInt("code"));
        assertEquals("fb1", result.getString("userId"));
        assertEquals("fb-token", result.getString("token"));
    }

    @Test
    public void cancelledLoginIs1002AndALoginWithoutTokenIs1001() throws Exception {
        // A cancelled login gives code 1002, while an OK result without an access_token extra
        // gives 1001.
        assertEquals(1002, login(Activity.RESULT_CANCELED, null).getInt("code"));
        assertEquals(1001, login(Activity.RESULT_OK, new Intent()).getInt("code"));
    }

    @Test
    public void userFriendsAnswersWithATokenAndFailsAfterDoLogout() throws Exception {
        login(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb1"));
        invoke("userFriends", "{\"handler\":9}");
        JSONObject friends = GameRun.lastCallback();
        // With a token, the friend callback carries an empty JSON array and the OK message.
        assertEquals("[]", friends.getString("userFriendData"));
        assertEquals("facebookGetUserFriendOK", friends.getString("msg"));

        // After doLogout the current access token is null, so the same friend request fails with
        // 1001.
        invoke("doLogout", "{}");
        invoke("userFriends", "{\"handler\":9}");
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(1001, GameRun.lastCallback().getInt("code"));
    }

    @Test
    public void onFBLogEventLogsTheEventWithEachParam() {
        invoke("onFBLogEvent", "{\"name\":\"level_up\",\"level\":3}");

        // The log line gives the event name and then each param as key=value, name included.
        assertEquals("logEvent level_up level=3 name=level_up", ShadowLog.getLogsForTag(AppEventsLogger.TAG).get(0).msg);
    }

    @Test
    public void onJumpDiscordOpensTheInvite() {
        invoke("onJumpDiscord", "{}");

        assertEquals("https://discord.gg/example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void onShareLinkSharesTheLinkInTheFacebookAppOrElseOnTheWeb() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GameRun.addViewer(activity, SHARER);
        invoke("onShareLink", "{\"url\":\"https://example.com\"}");
        assertEquals(SHARER, shadowOf(activity).getNextStartedActivity().getDataString());

        GameRun.addViewer(activity, "fb://facewebmodal/f?href=" + SHARER);
        invoke("onShareLink", "{\"url\":\"https://example.com\"}");
        assertEquals("fb://facewebmodal/f?href=" + SHARER, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
