package com.android.billingclient.api;

/** Stand-in for Play Billing's older product form. This build queries ProductDetails only. */
public class SkuDetails {
}
