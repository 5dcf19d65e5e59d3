package com.android.yooyang.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The "lang" value of the requests, from the language picked in the settings
 * (preference "localLanguage" of "young": "system", "simplified", "traditional"
 * or "english"), written as a locale the way UserSession.locale is
 * (Locale.toString(), e.g. "zh_CN").
 */
public class LanguageUtil {

    /** The request language of the setting stored in the "young" preferences. */
    public static String getLanguage() {
        SharedPreferences preferences = UiUtils.getAppContext()
                .getSharedPreferences("young", Context.MODE_PRIVATE);
        return getLanguageCode(preferences.getString("localLanguage", "system"));
    }

    /** The request language of one setting value; "system" and unknown values give the device locale. */
    public static String getLanguageCode(String localLanguage) {
        if (localLanguage == null) {
            return Locale.getDefault().toString();
        }
        switch (localLanguage) {
            case "simplified":
                return Locale.CHINA.toString();
            case "traditional":
                return Locale.TAIWAN.toString();
            case "english":
                return Locale.ENGLISH.toString();
            default:
                return Locale.getDefault().toString();
        }
    }
}
