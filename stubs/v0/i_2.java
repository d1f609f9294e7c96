package v0;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Stand-in for Play Billing's purchases updated listener, told of each billing flow's purchases. */
public interface i_2 {
    void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
}
