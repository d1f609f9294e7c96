package com.facebook;

/** Stand-in for a Facebook Graph response: its error, if any. */
public class p_2 {
    private final String error;

    p_2(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "GraphResponse{error=" + error + "}";
    }
}
