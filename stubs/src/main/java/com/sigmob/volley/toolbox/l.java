package com.sigmob.volley.toolbox;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley http response l: what the http stack m returns; the stand-in stack never returns one.
 */
public class l {
}
