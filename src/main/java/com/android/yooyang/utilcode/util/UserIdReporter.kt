/*
 * Registers the current user id with Bugly crash reporting and the NBSAppAgent SDK. Empty or null
 * ids are ignored.
 */
package com.android.yooyang.utilcode.util

import android.content.Context
import android.text.TextUtils
import com.networkbench.agent.impl.NBSAppAgent
import com.tencent.bugly.crashreport.CrashReport

class UserIdReporter {

    companion object {

        fun setUserId(context: Context?, currentUserId: String?) {
            if (TextUtils.isEmpty(currentUserId)) {
                return
            }
            CrashReport.setUserId(currentUserId!!)
            NBSAppAgent.setUserIdentifier(currentUserId)
            // With a null context, only the context-based Bugly calls are skipped. The id has
            // already been set on both SDKs.
            context ?: return
            CrashReport.putUserData(context, "userId", currentUserId)
            CrashReport.setIsDevelopmentDevice(context, false)
        }
    }
}
