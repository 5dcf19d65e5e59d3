/*
 * Upyun completion listener that only logs the outcome, in the form "true:result" or
 * "false:result".
 */
package com.android.yooyang.util;

final class LogResultCallback implements com.upyun.library.listener.UpCompleteListener {
    LogResultCallback() {
    }

    @Override
    public void onComplete(boolean success, String result) {
        Logger2.log(success + ":" + result, new Object[0]);
    }
}
