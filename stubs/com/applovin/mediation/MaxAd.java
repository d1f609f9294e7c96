package com.applovin.mediation;

/** Stand-in for an AppLovin MAX ad as its listeners see it. */
public class MaxAd {
    private final double revenue;

    public MaxAd(double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }
}
