package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook login manager. The login screen is Facebook's and is not rebuilt: it
 * is started for a result with LOGIN_REQUEST_CODE, and its answer comes back to the activity. An
 * OK answer whose extras hold "access_token" and "user_id" logs that user in; a cancelled one is
 * a cancel; an OK one without them is an error.
 */
public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";

    private static final LoginManager instance = new LoginManager();

    /** The login manager. */
    public static LoginManager getInstance() {
        return instance;
    }

    /** Registers the login callback with the callback manager. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra("access_token");
                String userId = data == null ? null : data.getStringExtra("user_id");
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || token == null || userId == null) {
                    callback.onError(new FacebookException("the login screen gave no access token"));
                } else {
                    AccessToken accessToken = new AccessToken(token, userId);
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                }
            }
        });
    }

    /** Starts the login screen, asking for the given permissions. */
    public void logInWithReadPermissions(Activity activity, List<String> permissions) {
        Intent login = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        // If no activity handles this action, Android throws ActivityNotFoundException, while the
        // real SDK opens the Facebook app or a web login.
        activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
    }

    /** Logs out: there is no current token after this. */
    public void logOut() {
        // Only the token is cleared, while the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
