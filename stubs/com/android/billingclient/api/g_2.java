package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's product query parameters: the products asked for. */
public class g_2 {
    final List<b_2> products;

    private g_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products = new ArrayList<>();

        /** Sets the products asked for. */
        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        /** Builds the parameters. */
        public g_2 a() {
            return new g_2(products);
        }
    }

    /** One product asked for: its id and type. */
    public static class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        @Override
        public String toString() {
            return "Product{productId=" + productId + ", productType=" + productType + "}";
        }

        public static class Builder {
            private String productId;
            private String productType;

            /** Sets the product id. */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** Sets the product type, such as "inapp". */
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            /** Builds the product. */
            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}
