package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for a Play Billing purchase. */
public class Purchase {
    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String orderId, String packageName, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    /** The order id. */
    public String getOrderId() {
        return orderId;
    }

    /** The package name. */
    public String getPackageName() {
        return packageName;
    }

    /** The products bought. */
    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /** The purchase state: the stand-in only makes purchased (1) ones. */
    public int getPurchaseState() {
        return 1;
    }

    /** The purchase token. */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** Whether the purchase has been acknowledged. */
    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** The purchase as the store's JSON. */
    @Override
    public String toString() {
        // This JSON is built from the stub's own fields, with no purchase time or quantity, unlike
        // the store's original purchase JSON.
        try {
            return new JSONObject().put("orderId", orderId).put("packageName", packageName)
                    .put("productIds", new JSONArray(getProducts())).put("purchaseState", getPurchaseState())
                    .put("purchaseToken", purchaseToken).put("acknowledged", acknowledged).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
