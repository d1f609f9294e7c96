package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's purchase query parameters. The stand-in sells in-app products
 * only, so every query is for them and the type asked for is not kept.
 */
public class QueryPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /** Sets the product type, such as "inapp". */
        public Builder setProductType(String productType) {
            return this;
        }

        /** Builds the parameters. */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
