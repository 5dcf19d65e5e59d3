/*
 * On click, opens the hot-topic screen for the item's topic, using the holder view's context and
 * the hot-topic statistics source string.
 */
package com.android.yooyang.global.provider

import android.view.View
import com.android.yooyang.R
import com.android.yooyang.adapter.provider.TopicTabTitle
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.util.ActivityNavigator

class TopicTabClickListener(
    private val item: TopicTabTitle,
    private val holder: TopicTabTitleViewProvider.TopicTabTitleViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only _id is filled in, converted from topicID to a Long.
        val topic = Topic()
        topic._id = item.topicID.toLong()

        val context = holder.view.context

        ActivityNavigator.startHotTopic(context, topic, R.string.statistics_cardinfo_from_hottopic)
    }
}
