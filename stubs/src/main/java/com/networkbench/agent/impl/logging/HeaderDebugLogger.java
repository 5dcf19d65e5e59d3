package com.networkbench.agent.impl.logging;

import android.util.Log;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's header debug logging: writes each parsed
 * response header line to the Android debug log and nowhere else.
 */
public final class HeaderDebugLogger {

    private HeaderDebugLogger() {
    }

    public static void log(String message) {
        Log.d("NBSAgent", String.valueOf(message));
    }
}
