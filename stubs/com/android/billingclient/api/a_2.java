package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import v0.i_2;

/**
 * Stand-in for the Play Billing client. Billing is not rebuilt here: setup finishes OK at once, a
 * product query answers a product for each id asked (prices are the store's and not known), and
 * a billing flow answers unpaid (the user cancelled) unless a test has called setUserPays(true);
 * then it delivers a purchased, unacknowledged purchase that this client keeps as owned until it
 * is consumed.
 */
public class a_2 {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    private static boolean userPays = false;

    private final i_2 purchasesUpdatedListener;
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    private a_2(i_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Only a test sets this: whether the user pays in the billing flows that follow. */
    public static void setUserPays(boolean pays) {
        userPays = pays;
    }

    /** A builder for a client. */
    public static Builder e(Context context) {
        return new Builder();
    }

    public static class Builder {
        private i_2 purchasesUpdatedListener;

        /** Enables pending purchases; the stand-in makes none. */
        public Builder b() {
            return this;
        }

        /** Sets the listener told of each billing flow's purchases. */
        public Builder d(i_2 purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        /** Builds the client. */
        public a_2 a() {
            return new a_2(purchasesUpdatedListener);
        }
    }

    private Purchase owned(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.f().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static d_2 ownedResult(Purchase purchase) {
        return purchase != null ? new d_2(OK, "") : new d_2(ITEM_NOT_OWNED, "the purchase is not owned");
    }

    /** Acknowledges the owned purchase with the given token. */
    public void a(v0.a_2 params, v0.b_2 listener) {
        Purchase purchase = owned(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        listener.onAcknowledgePurchaseResponse(ownedResult(purchase));
    }

    /** Consumes the owned purchase with the given token: it is owned no more. */
    public void b(v0.d_2 params, v0.e_2 listener) {
        Purchase purchase = owned(params.getPurchaseToken());
        owned.remove(purchase);
        listener.onConsumeResponse(ownedResult(purchase), params.getPurchaseToken());
    }

    /** Whether setup has finished. */
    public boolean c() {
        return ready;
    }

    /** Launches the billing flow; its outcome goes to the purchases updated listener. */
    public d_2 d(Activity activity, c_2 params) {
        if (!userPays || params.productDetailsParams.isEmpty()) {
            purchasesUpdatedListener.onPurchasesUpdated(new d_2(USER_CANCELED, "the user did not pay"), null);
            return new d_2(OK, "");
        }
        List<Purchase> purchases = new ArrayList<>();
        for (c_2.b_2 product : params.productDetailsParams) {
            Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), activity.getPackageName(),
                    product.productDetails.b(), UUID.randomUUID().toString());
            owned.add(purchase);
            purchases.add(purchase);
        }
        purchasesUpdatedListener.onPurchasesUpdated(new d_2(OK, ""), purchases);
        return new d_2(OK, "");
    }

    /** Queries the details of the products asked for. */
    public void f(g_2 params, v0.g_2 listener) {
        List<f_2> details = new ArrayList<>();
        for (g_2.b_2 product : params.products) {
            details.add(new f_2(product.productId));
        }
        listener.onProductDetailsResponse(new d_2(OK, ""), details);
    }

    /** Queries the purchases that are owned and not consumed. */
    public void g(v0.j_2 params, v0.h_2 listener) {
        listener.onQueryPurchasesResponse(new d_2(OK, ""), new ArrayList<>(owned));
    }

    /** Starts the connection. */
    public void h(v0.c_2 listener) {
        ready = true;
        listener.onBillingSetupFinished(new d_2(OK, ""));
    }
}
