package com.sigmob.sdk.base.request;

import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.base.models.SigmobError;

/**
 * Stand-in for the Sigmob ads SDK's AdRequestListener: told when an ad load fails, with the request that failed.
 */
public interface AdRequestListener {

    void onError(SigmobError error, String message, LoadAdRequest request);
}
