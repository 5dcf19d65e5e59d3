package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley request filter v: picks the requests to cancel.
 */
public interface v {

    boolean a(q<?> request);
}
