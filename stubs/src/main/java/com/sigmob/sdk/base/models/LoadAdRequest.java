package com.sigmob.sdk.base.models;

/**
 * Stand-in for the Sigmob ads SDK's LoadAdRequest: one ad load request, passed back to its listener. The code reads no member
 * of it.
 */
public class LoadAdRequest {
}
