package com.sigmob.sdk.base.models.ssp.pb;

import java.nio.charset.Charset;

/**
 * Stand-in for the Sigmob ads SDK's SdkConfigRequest: the SDK config request's device fields (country, language, android id,
 * IMEI, GAID), set through its Builder. encode() gives the fields as UTF-8 text (the same text as
 * toString()); the stand-in has no protobuf schema and no server reads it.
 */
public final class SdkConfigRequest {

    private final String country;
    private final String language;
    private final String androidId;
    private final String imei;
    private final String gaid;

    private SdkConfigRequest(Builder builder) {
        country = builder.country;
        language = builder.language;
        androidId = builder.androidId;
        imei = builder.imei;
        gaid = builder.gaid;
    }

    public byte[] encode() {
        return toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String toString() {
        return "SdkConfigRequest{country=" + country + ", language=" + language
                + ", android_id=" + androidId + ", imei=" + imei + ", gaid=" + gaid + "}";
    }

    /** Collects the fields; unset ones stay null. */
    public static final class Builder {

        private String country;
        private String language;
        private String androidId;
        private String imei;
        private String gaid;

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder android_id(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder gaid(String gaid) {
            this.gaid = gaid;
            return this;
        }

        public SdkConfigRequest build() {
            return new SdkConfigRequest(this);
        }
    }
}
