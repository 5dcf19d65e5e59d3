/*
 * Sends each Handler message code to one of two Appstart navigation calls, gated by the shared
 * static flag Appstart.isShowTime. Codes 1 and 3 navigate only when that flag is already false,
 * while codes 2, 4 and 5 first clear the flag and then navigate in every case.
 */
package com.android.yooyang.activity;

import android.os.Handler;
import android.os.Message;

final class AppstartHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //默认看时间是否可以跳转
                if (!Appstart.isShowTime) {
                    Appstart.startTabActivity();
                }
                break;
            case 2:
                // Clearing the flag before navigating means any later code 1 message is no longer
                // held back by it.
                Appstart.isShowTime = false;
                Appstart.startTabActivity();
                break;
            case 3:
                //默认看时间是否可以跳转
                if (!Appstart.isShowTime) {
                    Appstart.startMainActivity();
                }
                break;
            case 4:
                // Codes 4 and 5 have the same effect, so either one forces startMainActivity
                // whatever the flag held.
                Appstart.isShowTime = false;
                Appstart.startMainActivity();
                break;
            case 5:
                Appstart.isShowTime = false;
                Appstart.startMainActivity();
                break;
            default:
                break;
        }
    }
}
