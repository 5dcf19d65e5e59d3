package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley network k: handed to the queue; the stand-in queue sends nothing through it.
 */
public interface k {
}
