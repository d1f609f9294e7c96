package v0;

import com.android.billingclient.api.d_2;

/** Stand-in for Play Billing's consume response listener. */
public interface e_2 {
    void onConsumeResponse(d_2 billingResult, String purchaseToken);
}
