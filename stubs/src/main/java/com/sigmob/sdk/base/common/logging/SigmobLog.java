package com.sigmob.sdk.base.common.logging;

import android.util.Log;

/**
 * Stand-in for the Sigmob ads SDK's SigmobLog: writes to the Android debug log only.
 */
public final class SigmobLog {

    private SigmobLog() {
    }

    public static void debug(String message) {
        Log.d("sigmob", String.valueOf(message));
    }
}
