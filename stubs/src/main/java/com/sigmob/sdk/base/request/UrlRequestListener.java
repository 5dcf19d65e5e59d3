package com.sigmob.sdk.base.request;

/**
 * Stand-in for the Sigmob ads SDK's UrlRequestListener: told when a tracking URL request fails.
 */
public interface UrlRequestListener {

    void onErrorResponse(String tag, int type, Error error);
}
