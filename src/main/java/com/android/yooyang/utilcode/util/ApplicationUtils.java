/*
 * Gives the running Application, taken from UiUtils' app context.
 */
package com.android.yooyang.utilcode.util;

import android.app.Application;
import android.content.Context;

import com.android.yooyang.util.UiUtils;

/**
 * The running Application.
 */
public final class ApplicationUtils {

    private ApplicationUtils() {
    }

    public static Application getApp() {
        Context context = UiUtils.getAppContext();
        // A context that is not the Application is cast through getApplicationContext(); a null
        // context throws.
        return context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
    }
}
