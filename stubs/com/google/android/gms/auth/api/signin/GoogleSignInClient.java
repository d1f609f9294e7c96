package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in client. The sign-in screen belongs to Play services and is not
 * rebuilt: its intent asks for it, with the options as extras, and its answer comes back to the
 * activity as a result (see GoogleSignIn).
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .setPackage("com.google.android.gms")
                .putExtra("requestEmail", options.requestEmail)
                .putExtra("serverClientId", options.serverClientId);
    }

    /** Nothing is kept signed in on this side, so signing out always succeeds. */
    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
