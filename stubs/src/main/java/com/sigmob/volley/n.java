package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley network response n: the response body bytes, in field b.
 */
public class n {

    public final byte[] b;

    public n(byte[] b) {
        this.b = b;
    }
}
