package com.sigmob.volley.toolbox;

import com.sigmob.volley.b_2;
import com.sigmob.volley.n;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley header parser k: the cache entry of a response. The stand-in response n carries only its
 * body, no headers, so there is nothing to cache by and the entry is null.
 */
public final class k {

    private k() {
    }

    public static b_2.Entry a(n response) {
        return null;
    }
}
