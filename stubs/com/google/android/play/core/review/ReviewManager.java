package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play's in-app review manager. The review screen is the store's and is not
 * rebuilt: the request always succeeds, and a launch is logged under the tag "ReviewManager".
 */
public class ReviewManager {
    /** Requests a review flow. */
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    /** Launches the review flow for the given request. */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // reviewInfo is ignored, and no review screen is shown.
        Log.d("ReviewManager", "launchReviewFlow " + activity.getPackageName());
        return Task.forResult(null);
    }
}
