package com.facebook;

/** Stand-in for a Facebook Graph response: its error, if any. */
public class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "GraphResponse{error=" + error + "}";
    }
}
