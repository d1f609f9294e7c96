package com.applovin.mediation;

/** Stand-in for an AppLovin MAX reward: the amount and label that the ad unit grants. */
public class MaxReward {
    private final int amount;
    private final String label;

    public MaxReward(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }
}
