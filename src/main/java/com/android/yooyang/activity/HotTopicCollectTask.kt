/*
 * TimerTask that calls isCollectTopic on HotTopicActivity each time it fires, on the Timer's own
 * thread.
 */
package com.android.yooyang.activity

import java.util.TimerTask

class HotTopicCollectTask(private val activity: HotTopicActivity) : TimerTask() {

    override fun run() {
        activity.isCollectTopic()
    }
}
