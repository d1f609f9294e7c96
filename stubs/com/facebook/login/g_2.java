package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.d_2;
import com.facebook.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook login manager. The login screen is Facebook's and is not rebuilt: it
 * is started for a result with LOGIN_REQUEST_CODE, and its answer comes back to the activity. An
 * OK answer whose extras hold "access_token" and "user_id" logs that user in; a cancelled one is
 * a cancel; an OK one without them is an error.
 */
public class g_2 {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";

    private static final g_2 instance = new g_2();

    /** The login manager. */
    public static g_2 e() {
        return instance;
    }

    /** Registers the login callback with the callback manager. */
    public void o(d_2 callbackManager, final f_2<h_2> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new d_2.ResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra("access_token");
                String userId = data == null ? null : data.getStringExtra("user_id");
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || token == null || userId == null) {
                    callback.onError(new com.facebook.h_2("the login screen gave no access token"));
                } else {
                    AccessToken accessToken = new AccessToken(token, userId);
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new h_2(accessToken));
                }
            }
        });
    }

    /** Starts the login screen, asking for the given permissions. */
    public void j(Activity activity, List<String> permissions) {
        Intent login = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
    }

    /** Logs out: there is no current token after this. */
    public void k() {
        AccessToken.setCurrentAccessToken(null);
    }
}
