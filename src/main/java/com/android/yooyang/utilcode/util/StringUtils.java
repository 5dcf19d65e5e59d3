package com.android.yooyang.utilcode.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * String helpers: the empty test, formatting with optional arguments, and colouring every
 * occurrence of a keyword in a text.
 */
public final class StringUtils {

    /** Colour given to the keyword by highlightKeyword. */
    private static final int HIGHLIGHT_COLOR = 0xFFFF5A8C;

    private StringUtils() {
    }

    /** True for null and for a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Fills the format with the arguments; without arguments the text comes back as it is, so a
     * lone "%" does not throw. A null text gives "".
     */
    public static String format(String text, Object... args) {
        if (text == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return text;
        }
        return String.format(text, args);
    }

    /**
     * Returns the text with every occurrence of keyword coloured. An empty keyword, or one that
     * does not occur, leaves the text plain.
     */
    public static CharSequence highlightKeyword(String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (isEmpty(keyword)) {
            return spannable;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
        return spannable;
    }
}
