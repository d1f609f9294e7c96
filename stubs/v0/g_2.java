package v0;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;

import java.util.List;

/** Stand-in for Play Billing's product details response listener. */
public interface g_2 {
    void onProductDetailsResponse(d_2 billingResult, List<f_2> productDetailsList);
}
