package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's product query parameters: the products asked for. */
public class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<Product> products = new ArrayList<>();

        /** Sets the products asked for. */
        public Builder setProductList(List<Product> products) {
            this.products = products;
            return this;
        }

        /** Builds the parameters. */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(products);
        }
    }

    /** One product asked for: its id and type. */
    public static class Product {
        final String productId;
        /**
         * The client here answers a product for every id whatever this type, while a real query
         * returns only the products that the store has of that type.
         */
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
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
            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            /** Sets the product type, such as "inapp". */
            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /** Builds the product. */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
