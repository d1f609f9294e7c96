package e6;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Stand-in for Play's in-app review manager. The review screen is the store's and is not
 * rebuilt: the request always succeeds, and a launch is logged under the tag "ReviewManager".
 */
public class b_2 {
    /** Requests a review flow. */
    public Task<ReviewInfo> a() {
        return Task.forResult(new ReviewInfo());
    }

    /** Launches the review flow for the given request. */
    public Task<Void> b(Activity activity, ReviewInfo reviewInfo) {
        Log.d("ReviewManager", "launchReviewFlow " + activity.getPackageName());
        return Task.forResult(null);
    }
}
