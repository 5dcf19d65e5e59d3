/*
 * Runnable that finishes LoginActivity and then kills the app's own process via Process.myPid.
 */
package com.android.yooyang.activity

import android.os.Process

internal class LoginExitTask(private val activity: LoginActivity) : Runnable {

    override fun run() {
        activity.finish()
        Process.killProcess(Process.myPid())
    }
}
