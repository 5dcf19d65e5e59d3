/*
 * Stand-in for the Laifeng SopCast SDK's SopCastLog: the switch for the SDK's debug logging.
 */
package com.laifeng.sopcastsdk.utils;

public final class SopCastLog {

    private static boolean open;

    private SopCastLog() {
    }

    public static void isOpen(boolean isOpen) {
        open = isOpen;
    }
}
