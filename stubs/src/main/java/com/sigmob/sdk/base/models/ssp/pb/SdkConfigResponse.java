package com.sigmob.sdk.base.models.ssp.pb;

import java.io.IOException;

/**
 * Stand-in for the Sigmob ads SDK's SdkConfigResponse: the SDK config reply. The stand-in has no protobuf schema, so decoding
 * keeps the reply's bytes as they came; a null body fails to decode.
 */
public final class SdkConfigResponse {

    public static final Adapter ADAPTER = new Adapter();

    private final byte[] bytes;

    private SdkConfigResponse(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return "SdkConfigResponse{" + bytes.length + " bytes}";
    }

    /** Decodes a reply. */
    public static final class Adapter {

        public SdkConfigResponse decode(byte[] bytes) throws IOException {
            if (bytes == null) {
                throw new IOException("no SdkConfigResponse body");
            }
            return new SdkConfigResponse(bytes.clone());
        }
    }
}
