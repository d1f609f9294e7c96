/*
 * Robolectric tests of the googlePlay plugin: sign-in through an activity-for-result round trip,
 * sign-out, billing, the store link and the review flow. BillingClient.setUserPays decides whether
 * a purchase completes; it is static, so unpaid() resets it after every test to keep a paid test
 * from leaking into the next. Callbacks are read with GameRun.lastCallback() and
 * GameRun.scripts(), and log lines with ShadowLog.
 */
package com.brirenex.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.brirenex.sdks.base.PluginsManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameRun;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayPluginTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = GameRun.start(null);
        ShadowLog.clear();
    }

    @After
    public void unpaid() {
        BillingClient.setUserPays(false);
    }

    private static String invoke(String method, String params) {
        return PluginsManager.getInstance().invokePlugin("googlePlay", method, params);
    }

    /**
     * This is the first half of each sign-in. doLogin must answer success and start the sign-in
     * screen with request code 9001 and the server client id; the caller then supplies the result.
     */
    private ShadowActivity.IntentForResult doLogin() {
        assertEquals("{\"success\":true}", invoke("doLogin", "{\"handler\":3}"));
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertEquals("web-client-id.apps.example", signIn.intent.getStringExtra("serverClientId"));
        return signIn;
    }

    @Test
    public void signInAnswerReachesThePluginAndCallsBackWithTheAccount() throws Exception {
        Intent account = new Intent().putExtra("id", "g1").putExtra("email", "ann@example.com")
                .putExtra("displayName", "Ann").putExtra("idToken", "id-token").putExtra("photoUrl", "https://example.com/a.png");
        // The account extras map to callback fields: id to userId, displayName to nickName,
        // idToken to token and photoUrl to head.
        shadowOf(activity).receiveResult(doLogin().intent, Activity.RESULT_OK, account);

        JSONObject result = GameRun.lastCallback();
        assertEquals(0, result.getInt("code"));
        assertEquals("ann@example.com", result.getString("email"));
        assertEquals("id-token", result.getString("token"));
        assertEquals("g1", result.getString("userId"));
        assertEquals("Ann", result.getString("nickName"));
        assertEquals("https://example.com/a.png", result.getString("head"));
    }

    @Test
    public void cancelledSignInCallsBack1001AndLogoutAndTheNextLoginStillWork() throws Exception {
        // A cancel gives code 1001 with googlePlayLoginFailed. Afterwards doLogout and a second
        // doLogin must still work.
        shadowOf(activity).receiveResult(doLogin().intent, Activity.RESULT_CANCELED, null);

        assertEquals(1001, GameRun.lastCallback().getInt("code"));
        assertEquals("googlePlayLoginFailed", GameRun.lastCallback().getString("msg"));
        assertEquals("{\"success\":true}", invoke("doLogout", "{}"));
        doLogin();
    }

    @Test
    public void doLogoutSignsOut() {
        assertEquals("{\"success\":true}", invoke("doLogout", "{}"));
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("googlePlay");
        // Only the last googlePlay log line is checked, and it is the signOut report.
        assertEquals(" call googlePlay signOut(): success", log.get(log.size() - 1).msg);
    }

    @Test
    public void paidDoPayAcknowledgesThePurchaseAndCallsBackWithTheReceipt() throws Exception {
        BillingClient.setUserPays(true);
        // When the user pays, the callback carries code 0, the purchase JSON, and that purchase's
        // purchaseToken as the receipt; the purchase must be acknowledged.
        invoke("doPay", "{\"handler\":4,\"productId\":\"gems_100\",\"orderId\":\"o1\"}");

        JSONObject result = GameRun.lastCallback();
        JSONObject purchase = new JSONObject(result.getString("purchase"));
        assertEquals(0, result.getInt("code"));
        assertEquals(purchase.getString("purchaseToken"), result.getString("receipt"));
        assertEquals("gems_100", purchase.getJSONArray("productIds").getString(0));
        assertTrue(purchase.getBoolean("acknowledged"));
    }

    @Test
    public void unpaidDoPayCallsBackNothing() {
        // When the user does not pay, neither doPay nor queryUnUsed pushes any script.
        invoke("doPay", "{\"handler\":4,\"productId\":\"gems_100\",\"orderId\":\"o1\"}");
        invoke("queryUnUsed", "{\"handler\":8}");

        assertEquals(Collections.emptyList(), GameRun.scripts());
    }

    @Test
    public void queryUnUsedReportsOwnedPurchasesUntilOnPayResultConsumesThem() throws Exception {
        BillingClient.setUserPays(true);
        invoke("doPay", "{\"handler\":4,\"productId\":\"gems_100\",\"orderId\":\"o1\"}");
        String token = GameRun.lastCallback().getString("receipt");

        // The owned purchase is reported by token, productId and this app's package name.
        invoke("queryUnUsed", "{\"handler\":8}");
        JSONObject owned = new JSONArray(GameRun.lastCallback().getString("purchaseInfos")).getJSONObject(0);
        assertEquals(token, owned.getString("token"));
        assertEquals("gems_100", owned.getString("productId"));
        assertEquals(activity.getPackageName(), owned.getString("packageId"));

        // success 0 leaves the purchase owned, while success 1 consumes it. After that,
        // queryUnUsed pushes no callback at all, not even an empty list.
        invoke("onPayResult", "{\"success\":0}");
        invoke("onPayResult", "{\"success\":1}");
        int callbacks = GameRun.scripts().size();
        invoke("queryUnUsed", "{\"handler\":8}");
        assertEquals(callbacks, GameRun.scripts().size());
    }

    @Test
    public void openGooglePlayOpensTheStoreOrElseTheWebPage() {
        // Without activity checks, the store intent is started and pinned to the
        // com.android.vending package.
        invoke("openGooglePlay", "{}");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // With checks on and only the web page handled, the plugin falls back to the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        GameRun.addViewer(activity, web);

        invoke("openGooglePlay", "{}");

        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void showGoogleReviewLaunchesTheLoadedReviewFlow() {
        invoke("showGoogleReview", "{}");

        // The review flow is launched with the app's package name, as the first ReviewManager log
        // line shows.
        assertEquals("launchReviewFlow " + activity.getPackageName(), ShadowLog.getLogsForTag("ReviewManager").get(0).msg);
    }
}
