/*
 * Click handler for one topic row: it keeps the adapter and the bound Topic and, on a tap, goes
 * through TopicListAdapter.openTopic to start the topic screen.
 */
package com.android.yooyang.adapter.topic

import android.view.View
import com.android.yooyang.domain.label.Topic

/**
 * 话题条目点击事件
 */
internal class TopicItemClickListener : View.OnClickListener {

    val topic: Topic

    val adapter: TopicListAdapter

    constructor(adapter: TopicListAdapter, topic: Topic) : super() {
        this.adapter = adapter
        this.topic = topic
    }

    override fun onClick(v: View?) {

        TopicListAdapter.openTopic(adapter, topic)

    }

}
