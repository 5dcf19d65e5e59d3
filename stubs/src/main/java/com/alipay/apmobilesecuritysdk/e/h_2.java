package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

/**
 * Stand-in for the Alipay security SDK's obfuscated h_2, its stored settings: nothing is stored,
 * so no token validity is configured (a(..) is -1, meaning "use the default") and no token was
 * ever saved (h(..) is 0, the epoch).
 */
public final class h_2 {

    private h_2() {
    }

    /** The configured token validity in milliseconds; negative when none is configured. */
    public static long a(Context context) {
        return -1L;
    }

    /** When the token for key was saved, in milliseconds since the epoch; 0 when never. */
    public static long h(Context context, String key) {
        return 0L;
    }
}
