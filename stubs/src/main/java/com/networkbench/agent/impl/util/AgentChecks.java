package com.networkbench.agent.impl.util;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's AgentChecks: the argument and state checks
 * the http parsers make. A failed check throws, as a check does.
 */
public final class AgentChecks {

    private AgentChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
