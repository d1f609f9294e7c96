package v0;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Stand-in for Play Billing's purchase query response listener. */
public interface h_2 {
    void onQueryPurchasesResponse(d_2 billingResult, List<Purchase> purchases);
}
