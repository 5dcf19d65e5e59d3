package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.models.ssp.pb.SdkConfigRequest;

/**
 * Stand-in for the Sigmob ads SDK's RequestBuilders: hands out empty request builders.
 */
public final class RequestBuilders {

    private RequestBuilders() {
    }

    public static SdkConfigRequest.Builder newSdkConfigRequestBuilder() {
        return new SdkConfigRequest.Builder();
    }
}
