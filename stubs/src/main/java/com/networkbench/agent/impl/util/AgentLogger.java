package com.networkbench.agent.impl.util;

import android.util.Log;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's AgentLogger: writes the parsers' messages to
 * the Android log and nowhere else.
 */
public final class AgentLogger {

    /** The log tag the agent's messages go under. */
    public static final String AGENT_KEY_WORD = "NBSAgent";

    private AgentLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(AGENT_KEY_WORD, String.valueOf(message));
    }
}
