/*
 * On click, opens the profile for MineAdvancedActivity's userId through startProfileActivity.
 * userId is cast to String, so it must hold a non-null String.
 */
package com.android.yooyang.activity

import android.view.View

internal class ProfileClickListener2 : View.OnClickListener {

    private val activity: MineAdvancedActivity

    constructor(activity: MineAdvancedActivity) {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        val otheruserid = activity.userId as String
        activity.startProfileActivity(otheruserid)
    }
}
