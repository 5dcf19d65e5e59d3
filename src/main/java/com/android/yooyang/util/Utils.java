/*
 * Builds the search result title as a SpannableString with each occurrence of the keyword
 * coloured.
 */
package com.android.yooyang.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Search result helpers.
 */
public final class Utils {

    private Utils() {
    }

    /** text with every occurrence of keyword drawn in color. */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        // A null text becomes an empty spannable rather than throwing, and the check below returns
        // it uncoloured.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at the end of the previous match, so matches never overlap:
            // keyword "aa" in "aaa" colours only 0 to 2.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }
}
