package com.facebook;

/** Stand-in for a Facebook access token: the token string and the user it was given to. */
public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    /** The current token, or null when no one is logged in. */
    public static AccessToken getCurrentAccessToken() {
        // The token is kept in memory only, so a restart clears it, while the SDK caches it.
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /** The token string. */
    public String getToken() {
        return token;
    }

    /** The user id. */
    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
