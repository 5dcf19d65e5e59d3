/*
 * Runnable that reads the like and attention counts from UserSession and lets the activity's
 * isShow decide how each appears in its unread-count TextView.
 */
package com.android.yooyang.activity

import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.util.UserSession

class MineUnreadRunnable(private val activity: MineAdvancedActivity) : Runnable {

    override fun run() {
        val like = UserSession.getInstance(activity.applicationContext).likeCount
        activity.isShow(like, activity.findViewById<TextView>(R.id.tv_unread_like_num))

        val fans = UserSession.getInstance(activity.applicationContext).attentionCount
        activity.isShow(fans, activity.findViewById<TextView>(R.id.tv_unread_fans_num))
    }
}
