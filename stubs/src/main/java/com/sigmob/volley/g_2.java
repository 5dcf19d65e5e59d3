package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley retry policy g_2: timeout in milliseconds, how many retries, and the backoff multiplier.
 */
public class g_2 {

    private final int timeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;

    public g_2(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
