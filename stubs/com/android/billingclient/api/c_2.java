package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's billing flow parameters: the products to buy. */
public class c_2 {
    final List<b_2> productDetailsParams;

    private c_2(List<b_2> productDetailsParams) {
        this.productDetailsParams = productDetailsParams;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> productDetailsParams = new ArrayList<>();

        /** Sets the products to buy. */
        public Builder d(List<b_2> productDetailsParams) {
            this.productDetailsParams = productDetailsParams;
            return this;
        }

        /** Marks the price as personalised; the stand-in shows no price, so it changes nothing. */
        public Builder b(boolean isOfferPersonalized) {
            return this;
        }

        /** The older SKU form, which this stand-in does not sell: the flow buys nothing from it. */
        public Builder e(SkuDetails skuDetails) {
            return this;
        }

        /** The older form's offer token, unused with it. */
        public Builder c(String offerToken) {
            return this;
        }

        /** Builds the parameters. */
        public c_2 a() {
            return new c_2(productDetailsParams);
        }
    }

    /** One product to buy: its details and offer token. */
    public static class b_2 {
        final f_2 productDetails;

        private b_2(f_2 productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private f_2 productDetails;

            /** Sets the product details. */
            public Builder c(f_2 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /** Sets the offer token; the stand-in's offers need none. */
            public Builder b(String offerToken) {
                return this;
            }

            /** Builds the product parameters. */
            public b_2 a() {
                return new b_2(productDetails);
            }
        }
    }
}
