package com.android.yooyang.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.android.yooyang.im.RongIM;
import com.android.yooyang.testing.AppFlow;

import java.util.Collections;

/** What the message tests need beyond the shared steps: a fresh start as the IM code sees it. */
final class ImDevice {

    private ImDevice() {
    }

    /**
     * No IM connection left in the process by an earlier test, and the app's own process listed
     * as a device lists it (the IM code looks itself up there).
     */
    static void freshStart() {
        RongIM.getInstance().logout();
        String name = AppFlow.app().getPackageName();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                name, Process.myPid(), new String[] {name});
        shadowOf((ActivityManager) AppFlow.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }
}
