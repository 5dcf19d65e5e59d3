/*
 * Checks whether text has the form of an e-mail address.
 */
package com.android.yooyang.utilcode.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text format checks.
 */
public final class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

    private RegexUtils() {
    }

    /** Whether input is an e-mail address. */
    public static boolean isEmail(CharSequence input) {
        // Null or empty input gives false before matching.
        return !TextUtils.isEmpty(input) && EMAIL.matcher(input).matches();
    }
}
