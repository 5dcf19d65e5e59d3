/*
 * Builds the SDK configuration request as an encoded binary message and decodes the binary reply.
 * The constructor prepares an SdkConfigRequest builder. c() fills that builder with device
 * identifiers from SensorCollector at send time. a(n) decodes the response bytes with
 * SdkConfigResponse.ADAPTER, and a(SdkConfigResponse) hands the decoded result to the
 * ConfigListener.
 */
package com.sigmob.sdk.base.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sigmob.sdk.base.common.RequestBuilders;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.common.options.Preconditions;
import com.sigmob.sdk.base.common.options.SensorCollector;
import com.sigmob.sdk.base.models.ssp.pb.SdkConfigRequest;
import com.sigmob.sdk.base.models.ssp.pb.SdkConfigResponse;
import com.sigmob.volley.g_2;
import com.sigmob.volley.n;
import com.sigmob.volley.p;
import com.sigmob.volley.x;
import com.sigmob.volley.toolbox.k;

public class ConfigRequest extends BaseSdkRequest<SdkConfigResponse> {
    private final ConfigListener callback;

    private final SdkConfigRequest.Builder requestBuilder;

    public ConfigRequest(@NonNull String baseUrl, @NonNull ConfigListener listener) {
        // 1 = POST
        super(baseUrl, 1, listener);
        // The listener has already been passed to the superclass before this null check runs.
        Preconditions.checkNotNull(listener);
        callback = listener;
        a(new g_2(10 * 1000, 2, 0));
        a(false);

        requestBuilder = RequestBuilders.newSdkConfigRequestBuilder();
    }


    @Override
    protected x<SdkConfigResponse> a(n response) {
        // Any decoding failure, including a runtime exception, is wrapped in a p and returned
        // through x.a instead of being thrown.
        try {

            return x.a(
                    SdkConfigResponse.ADAPTER.decode(response.b),
                    k.a(response));
        } catch (Throwable e) {
            e.printStackTrace();
            return x.a(new p(e));
        }
    }

    @Override
    protected void a(final SdkConfigResponse response) {
        callback.onSuccess(response);

    }

    @Override
    public String b() {
        // Replaces the base class's JSON content type because the body here is the encoded message
        // bytes.
        return "application/octet-stream";
    }

    @Override
    public byte[] c() {


        // Each field is set only when its value is non-empty, so missing identifiers stay unset in
        // the message; the language is upper-cased, e.g. "en" becomes "EN", while the country is
        // sent as returned.
        if (!TextUtils.isEmpty(SensorCollector.getInstance().getLocale().getCountry()))
            requestBuilder.country(SensorCollector.getInstance().getLocale().getCountry());
        if (!TextUtils.isEmpty(SensorCollector.getInstance().getLocale().getLanguage()))
            requestBuilder.language(SensorCollector.getInstance().getLocale().getLanguage().toUpperCase());
        if (!TextUtils.isEmpty(SensorCollector.getInstance().getAndroidId()))
            requestBuilder.android_id(SensorCollector.getInstance().getAndroidId());
        if (!TextUtils.isEmpty(SensorCollector.getInstance().getImei()))
            requestBuilder.imei(SensorCollector.getInstance().getImei());

        if (!TextUtils.isEmpty(SensorCollector.getInstance().getGaid()))
            requestBuilder.gaid(SensorCollector.getInstance().getGaid());


        // The builder is a field, so a second call to c() keeps values from the earlier call and
        // overwrites only those present now.
        SdkConfigRequest request = requestBuilder.build();
        SigmobLog.debug("send SdkConfig Request: " + request.toString());
        return request.encode();
    }


    @NonNull
    public ConfigListener getCallback() {
        return callback;
    }
}
