package com.sigmob.volley.toolbox;

import com.sigmob.volley.q;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley http stack m (URL rewriter and socket factory): makes no connection; every request fails
 * with an IOException.
 */
public class m {

    private final o urlRewriter;
    private final SSLSocketFactory sslSocketFactory;

    public m(o urlRewriter, SSLSocketFactory sslSocketFactory) {
        this.urlRewriter = urlRewriter;
        this.sslSocketFactory = sslSocketFactory;
    }

    public l a(q<?> request, Map<String, String> additionalHeaders) throws IOException {
        throw new IOException("not sent: the Sigmob http stack is a stand-in");
    }
}
