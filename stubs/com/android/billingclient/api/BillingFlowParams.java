package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's billing flow parameters: the products to buy. */
public class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParams;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParams) {
        this.productDetailsParams = productDetailsParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> productDetailsParams = new ArrayList<>();

        /** Sets the products to buy. */
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParams) {
            this.productDetailsParams = productDetailsParams;
            return this;
        }

        /** Marks the price as personalised; the stand-in shows no price, so it changes nothing. */
        public Builder setIsOfferPersonalized(boolean isOfferPersonalized) {
            return this;
        }

        /** The older SKU form, which this stand-in does not sell: the flow buys nothing from it. */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            // The SKU details are dropped, unlike the real builder, which buys that SKU, so a flow
            // built only this way buys nothing here.
            return this;
        }

        /** Sets the account id that the game gives the purchase; the stand-in keeps none. */
        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            // The id is dropped, while the real library attaches it to the purchase's account
            // identifiers.
            return this;
        }

        /** Builds the parameters. */
        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParams);
        }
    }

    /** One product to buy: its details and offer token. */
    public static class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;

            /** Sets the product details. */
            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /** Sets the offer token; the stand-in's offers need none. */
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            /** Builds the product parameters. */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
