/*
 * Has fewer fields than Adjust's attribution.
 */
package com.adjust.sdk;

/** Stand-in for the Adjust SDK's attribution: where the install came from. */
public class AdjustAttribution {
    public String trackerName;
    public String network;
    public String clickLabel;
}
