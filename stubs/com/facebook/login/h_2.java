package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for a Facebook login result: the token that the login gave. */
public class h_2 {
    private final AccessToken accessToken;

    h_2(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The access token. */
    public AccessToken a() {
        return accessToken;
    }
}
