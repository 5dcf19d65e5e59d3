package com.sigmob.volley;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley request class q: a request with its method, URL and error listener, and the settings the
 * SDK's requests change (retry policy, caching, cancel). Nothing sends it: the stand-in queue u
 * only holds it.
 */
public abstract class q<T> {

    private final int method;
    private final String url;
    private final y errorListener;
    private g_2 retryPolicy;
    private boolean shouldCache = true;
    private boolean canceled;
    private Object tag;

    public q(int method, String url, y errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Sets the retry policy. */
    public q<?> a(g_2 retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** Sets whether the response may be cached. */
    public q<?> a(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /** Cancels the request. */
    public void q() {
        canceled = true;
    }

    /** The tag the request was given; none is set by the stand-in, so null. */
    public Object l() {
        return tag;
    }

    /** Turns the network response into a result. */
    protected abstract x<T> a(n response);

    /** Hands the result to whoever asked. */
    protected abstract void a(T response);

    /** Turns a network error into the error reported; unchanged here. */
    protected ae b(ae error) {
        return error;
    }

    /** The body's content type. */
    public String b() {
        return "application/x-www-form-urlencoded; charset=" + n();
    }

    /** The body; none by default. */
    public byte[] c() {
        return null;
    }

    /** Extra headers; none by default. */
    public Map<String, String> d() {
        return Collections.emptyMap();
    }

    /** The body parameters; none by default. */
    protected Map<String, String> s() {
        return null;
    }

    /** The parameters' encoding. */
    protected String n() {
        return "UTF-8";
    }
}
