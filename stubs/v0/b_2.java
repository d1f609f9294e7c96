package v0;

import com.android.billingclient.api.d_2;

/** Stand-in for Play Billing's acknowledge response listener. */
public interface b_2 {
    void onAcknowledgePurchaseResponse(d_2 billingResult);
}
