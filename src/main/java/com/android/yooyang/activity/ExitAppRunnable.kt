/*
 * Finishes the given MainActivity, then kills its own process, ending the app.
 */
package com.android.yooyang.activity

internal class ExitAppRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.finish()
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
