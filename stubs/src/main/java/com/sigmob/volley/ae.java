package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley error ae: what went wrong with a request.
 */
public class ae extends Exception {

    public ae(Throwable cause) {
        super(cause);
    }
}
