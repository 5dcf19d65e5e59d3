package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley parse error p: a response that could not be parsed.
 */
public class p extends ae {

    public p(Throwable cause) {
        super(cause);
    }
}
