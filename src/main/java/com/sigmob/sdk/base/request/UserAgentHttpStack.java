/*
 * Wraps the m stack so that every request it performs carries a User-Agent header with the string
 * given at construction. The constructors pass an optional o rewriter and SSLSocketFactory on to
 * m, and a(q, Map) sets the header before delegating to m.a.
 */
package com.sigmob.sdk.base.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sigmob.volley.q;
import com.sigmob.volley.toolbox.l;
import com.sigmob.volley.toolbox.m;
import com.sigmob.volley.toolbox.o;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLSocketFactory;

class UserAgentHttpStack extends m {

    @NonNull private final String userAgent;

    public UserAgentHttpStack(@NonNull final String userAgent) {
        // The one-argument constructor passes null for both the rewriter and the socket factory.
        this(userAgent, null);
    }

    private UserAgentHttpStack(@NonNull final String userAgent,
                               @Nullable final o urlRewriter) {
        this(userAgent, urlRewriter, null);
    }

    public UserAgentHttpStack(@NonNull final String userAgent,
                              @Nullable final o urlRewriter,
                              @Nullable final SSLSocketFactory socketFactory) {
        super(urlRewriter, socketFactory);
        this.userAgent = userAgent;
    }

    @Override
    public l a(@NonNull final q<?> request,
                                 @Nullable final Map<String, String> additionalHeaders) throws IOException {
        final Map<String, String> requestHeaders;
        // A null or empty header map is replaced by a new TreeMap; a non-empty one is written to
        // directly, so the caller's map gains the User-Agent entry and must be mutable.
        if (additionalHeaders == null || additionalHeaders.isEmpty()) {
            requestHeaders = new TreeMap<>();
        } else {
            requestHeaders = additionalHeaders;
        }

        // The header is set after the caller's headers, so it replaces any existing entry under
        // the same key.
        requestHeaders.put(HttpHeader.USER_AGENT.getKey(), userAgent);
        return super.a(request, requestHeaders);
    }
}
