package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley error listener y: told a request's error.
 */
public interface y {

    void a(ae error);
}
