package com.facebook;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;

/**
 * Stand-in for a Facebook Graph request. There is no Graph server here: a friends request made
 * with a token answers that no friend is known (an empty array), one without a token answers no
 * array and an error.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;
    private Bundle parameters = new Bundle();

    /** The callback of a request for a list of users. */
    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** A request for the friends of the token's user. */
    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** Sets the request's parameters. */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Runs the request. */
    public void executeAsync() {
        Log.d("GraphRequest", "me/friends fields=" + parameters.getString("fields") + " limit=" + parameters.getString("limit"));
        // The callback runs synchronously here, while a real request runs in the background and
        // calls back later.
        if (accessToken == null) {
            callback.onCompleted(null, new GraphResponse("An active access token must be used to query information about the current user."));
        } else {
            callback.onCompleted(new JSONArray(), new GraphResponse(null));
        }
    }
}
