package com.alipay.apmobilesecuritysdk.c;

import android.util.Log;

/**
 * Stand-in for the Alipay security SDK's obfuscated c.a_2, its error recorder: writes the error
 * to the Android log and sends nothing.
 */
public final class a_2 {

    private a_2() {
    }

    public static void a(Throwable throwable) {
        Log.w("apmobilesecuritysdk", throwable);
    }
}
