/*
 * Common base for the SDK's requests. The constructor gives the superclass the URL with SDK query
 * parameters appended, but keeps the unmodified URL for getBaseUrl. The overrides supply a JSON
 * body and the request headers. The body comes from UrlUtils.toJsonBody over the values of s() and
 * n(), and the headers come from SensorCollector's locale and Android ID. Subclasses such as
 * ConfigRequest replace the body, the content type and the parsing.
 */
package com.sigmob.sdk.base.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sigmob.sdk.base.common.options.SensorCollector;
import com.sigmob.volley.ae;
import com.sigmob.volley.g_2;
import com.sigmob.volley.n;
import com.sigmob.volley.q;
import com.sigmob.volley.x;
import com.sigmob.volley.y;
import com.sigmob.volley.toolbox.k;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

abstract class BaseSdkRequest<T> extends q<T> {
    private static final String JSON_CONTENT_TYPE = "application/json; charset=UTF-8";

    @NonNull
    private final String baseUrl;

    BaseSdkRequest(@NonNull String baseUrl, @NonNull int method,
                   @Nullable y listener) {
        // appendSdkParams adds appId and sdkVersion only when the URL contains one of the
        // configured server URLs; otherwise the superclass gets the trimmed URL, so getBaseUrl can
        // differ from the URL actually sent.
        super(method, UrlUtils.appendSdkParams(baseUrl), listener);
        this.baseUrl = baseUrl;
        a(new g_2(10 * 1000, 2, 0));
        a(false);

    }

    @Override
    protected x<T> a(n response) {
        // Subclasses whose T is not the raw response must override this, as ConfigRequest does.
        return x.a((T) response, k.a(response));
    }

    @Override
    protected ae b(final ae volleyError) {
        super.b(volleyError);
        return volleyError;
    }

    @Override
    public String b() {
        return super.b();
    }


    @Override
    public byte[] c() {
        // When toJsonBody gets a null or empty map it returns null, so no body bytes are produced;
        // getBytes uses the platform default charset.
        String body = UrlUtils.toJsonBody(s(), n());
        if (body == null) {
            return null;
        } else {
            return body.getBytes();
        }
    }

    @Override
    public Map<String, String> d() {

        // A TreeMap keeps the header names in sorted order.
        TreeMap<String, String> headers = new TreeMap<>();

        // The language starts as the JVM default locale's and is replaced by SensorCollector's
        // locale language only when that is non-blank after trimming; e.g. a SensorCollector
        // language of "zh" overrides a default "en".
        String deviceLanguage = Locale.getDefault().getLanguage();
        String token = null;
        if (SensorCollector.getInstance() != null) {
            Locale locale = SensorCollector.getInstance().getLocale();
            if (!locale.getLanguage().trim().isEmpty())
                deviceLanguage = locale.getLanguage().trim();

            token = SensorCollector.getInstance().getAndroidId();
        }


        if (!TextUtils.isEmpty(deviceLanguage))
            headers.put(HttpHeader.ACCEPT_LANGUAGE.getKey(), deviceLanguage);
        // The Android ID is sent under the header name "token", and only when it is non-empty.
        if (!TextUtils.isEmpty(token))
            headers.put("token", token);

        return headers;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
