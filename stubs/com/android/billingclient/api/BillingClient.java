package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Play Billing client. Billing is not rebuilt here: setup finishes OK at once, a
 * product query answers a product for each id asked (prices are the store's and not known), and
 * a billing flow answers unpaid (the user cancelled) unless a test has called setUserPays(true);
 * then it delivers a purchased, unacknowledged purchase that this client keeps as owned until it
 * is consumed.
 */
public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    private static boolean userPays = false;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Only a test sets this: whether the user pays in the billing flows that follow. */
    public static void setUserPays(boolean pays) {
        userPays = pays;
    }

    /** A builder for a client. */
    public static Builder newBuilder(Context context) {
        // The context is ignored here, while the real client uses it to bind to the Play billing
        // service.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener purchasesUpdatedListener;

        /** Enables pending purchases; the stand-in makes none. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /** Sets the listener told of each billing flow's purchases. */
        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        /** Builds the client. */
        public BillingClient build() {
            return new BillingClient(purchasesUpdatedListener);
        }
    }

    private Purchase owned(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult ownedResult(Purchase purchase) {
        return purchase != null ? new BillingResult(OK, "") : new BillingResult(ITEM_NOT_OWNED, "the purchase is not owned");
    }

    /** Acknowledges the owned purchase with the given token. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = owned(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        listener.onAcknowledgePurchaseResponse(ownedResult(purchase));
    }

    /** Consumes the owned purchase with the given token: it is owned no more. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = owned(params.getPurchaseToken());
        owned.remove(purchase);
        listener.onConsumeResponse(ownedResult(purchase), params.getPurchaseToken());
    }

    /** Whether setup has finished. */
    public boolean isReady() {
        return ready;
    }

    /** Launches the billing flow; its outcome goes to the purchases updated listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!userPays || params.productDetailsParams.isEmpty()) {
            // The listener is told at once, on the calling thread, and the returned result is OK
            // even for a cancelled flow, unlike the real client, which shows the Play purchase
            // screen and reports later.
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(USER_CANCELED, "the user did not pay"), null);
            return new BillingResult(OK, "");
        }
        List<Purchase> purchases = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParams) {
            Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), activity.getPackageName(),
                    product.productDetails.getProductId(), UUID.randomUUID().toString());
            owned.add(purchase);
            purchases.add(purchase);
        }
        purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(OK, ""), purchases);
        return new BillingResult(OK, "");
    }

    /** Queries the details of the products asked for. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        listener.onProductDetailsResponse(new BillingResult(OK, ""), details);
    }

    /** Queries the purchases that are owned and not consumed. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // The product type in params is ignored, so every owned purchase is returned.
        listener.onQueryPurchasesResponse(new BillingResult(OK, ""), new ArrayList<>(owned));
    }

    /** Starts the connection. */
    public void startConnection(BillingClientStateListener listener) {
        // Setup completes inside this call, and onBillingServiceDisconnected is never called,
        // unlike the real client, which connects to the Play service and reports asynchronously.
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(OK, ""));
    }
}
