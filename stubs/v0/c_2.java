package v0;

import com.android.billingclient.api.d_2;

/** Stand-in for Play Billing's connection state listener. */
public interface c_2 {
    void onBillingSetupFinished(d_2 billingResult);

    void onBillingServiceDisconnected();
}
