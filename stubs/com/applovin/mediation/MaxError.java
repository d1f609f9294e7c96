package com.applovin.mediation;

/** Stand-in for an AppLovin MAX error. With no ad network here, none is ever made. */
public interface MaxError {
}
