/*
 * Hands each loaded user-center info object to the activity's loadData.
 */
package com.android.yooyang.activity

import com.android.yooyang.data.UserCenterInfo
import rx.functions.Action1

internal class LoadUserInfoAction(var activity:MineAdvancedActivity):Action1<UserCenterInfo> {


    override fun call(t: UserCenterInfo) {
        activity.loadData(t)
    }
}
