package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's product details. Prices are the store's and are not known here, so
 * a product is its id with a one-time offer of no known price.
 */
public class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails offer = new OneTimePurchaseOfferDetails();

    ProductDetails(String productId) {
        this.productId = productId;
    }

    /** The one-time purchase offer. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    /** The product id. */
    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + "}";
    }

    public static class OneTimePurchaseOfferDetails {
        /** The formatted price: none is known here. */
        public String getFormattedPrice() {
            // This is always empty here, while the real offer gives the store's formatted price.
            return "";
        }

        /** The offer token. */
        public String getOfferToken() {
            return "";
        }
    }
}
