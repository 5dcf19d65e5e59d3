package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley cache b_2: handed to the queue; the stand-in queue caches nothing.
 */
public interface b_2 {

    /** One cached response. */
    class Entry {
    }
}
