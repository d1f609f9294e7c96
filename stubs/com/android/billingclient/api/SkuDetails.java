package com.android.billingclient.api;

/** Stand-in for Play Billing's older product form. This build queries ProductDetails (f_2) only. */
public class SkuDetails {
}
