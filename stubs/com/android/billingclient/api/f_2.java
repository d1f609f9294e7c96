package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's product details. Prices are the store's and are not known here, so
 * a product is its id with a one-time offer of no known price.
 */
public class f_2 {
    private final String productId;
    private final OneTimeOffer offer = new OneTimeOffer();

    f_2(String productId) {
        this.productId = productId;
    }

    /** The one-time purchase offer. */
    public OneTimeOffer a() {
        return offer;
    }

    /** The product id. */
    public String b() {
        return productId;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + "}";
    }

    public static class OneTimeOffer {
        /** The formatted price: none is known here. */
        public String a() {
            return "";
        }

        /** The offer token. */
        public String b() {
            return "";
        }
    }
}
