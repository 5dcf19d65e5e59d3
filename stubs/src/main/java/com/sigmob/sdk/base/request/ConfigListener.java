package com.sigmob.sdk.base.request;

import com.sigmob.sdk.base.models.ssp.pb.SdkConfigResponse;
import com.sigmob.volley.y;

/**
 * Stand-in for the Sigmob ads SDK's ConfigListener: told the decoded SDK config reply, or (as an error listener) the error.
 */
public interface ConfigListener extends y {

    void onSuccess(SdkConfigResponse response);
}
