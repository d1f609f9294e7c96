package com.adjust.sdk;

/** Stand-in for the Adjust SDK's tracking response. With no server here, none is ever made. */
public class AdjustEventSuccess {
}
