package com.google.android.play.core.review;

import android.content.Context;

import e6.b_2;

/** Stand-in for Play's review manager factory. */
public class a_2 {
    public static b_2 a(Context context) {
        return new b_2();
    }
}
