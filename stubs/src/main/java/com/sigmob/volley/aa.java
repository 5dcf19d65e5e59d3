package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley response delivery aa: handed to the queue; the stand-in queue delivers nothing.
 */
public interface aa {
}
