package com.sigmob.sdk.base.models.sigdsp.pb;

/**
 * Stand-in for the Sigmob ads SDK's AdCache: cached ad data handed to an ad request. The code reads no member of it.
 */
public class AdCache {
}
