package com.networkbench.agent.impl.util;

import android.util.Log;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's AgentLogHolder: holds the shared agent log,
 * which writes errors to the Android log and nowhere else.
 */
public final class AgentLogHolder {

    public static final AgentLog agentLog = new AgentLog();

    private AgentLogHolder() {
    }

    /** The agent log the parsers report errors to. */
    public static final class AgentLog {

        public void error(String message, Throwable throwable) {
            Log.e(AgentLogger.AGENT_KEY_WORD, String.valueOf(message), throwable);
        }
    }
}
