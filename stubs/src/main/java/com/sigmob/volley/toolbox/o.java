package com.sigmob.volley.toolbox;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley URL rewriter o: gives the URL to request instead of the one given.
 */
public interface o {

    String a(String url);
}
