/*
 * Provides one lazily created logger that captures the application context from
 * Application.getInstance() when it is first requested; logMessage and logError take a message or
 * a throwable.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.xabber.android.data.Application;

public class Logger3 {

    private static final String TAG = "ma";

    private static Logger3 instance;

    private Context context;

    private Logger3() {
        context = Application.getInstance().getApplicationContext();
    }

    public static Logger3 getInstance() {
        if (null == instance) {
            instance = new Logger3();
        }
        return instance;
    }

    public void logMessage(String message) {
    }

    public void logError(Throwable throwable) {
    }

}
