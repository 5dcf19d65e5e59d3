package com.networkbench.agent.impl.harvest;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's Harvest: no harvest configuration is ever
 * fetched from a server, so CDN header collection stays off.
 */
public final class Harvest {

    private Harvest() {
    }

    public static boolean isCdn_enabled() {
        return false;
    }
}
