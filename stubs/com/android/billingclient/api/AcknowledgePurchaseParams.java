package com.android.billingclient.api;

/** Stand-in for Play Billing's acknowledge parameters: the purchase token to acknowledge. */
public class AcknowledgePurchaseParams {
    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** The purchase token to acknowledge. */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        /** Sets the purchase token. */
        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** Builds the parameters. */
        public AcknowledgePurchaseParams build() {
            // Builds with a null token when none was set, where Play Billing's builder throws.
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
