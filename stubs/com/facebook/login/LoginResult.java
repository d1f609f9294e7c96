/*
 * Keeps only the token, unlike Facebook's result, which also holds granted and denied permissions.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for a Facebook login result: the token that the login gave. */
public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The access token. */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
