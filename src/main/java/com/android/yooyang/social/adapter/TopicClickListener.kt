/*
 * On click, builds a Topic from the post's topicId and topicName and opens the hot-topic page with
 * the dynamic-card statistics source. The holder is used only for its row's context.
 */
package com.android.yooyang.social.adapter

import android.text.TextUtils
import android.view.View
import com.android.yooyang.R
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.domain.social.Social
import com.android.yooyang.util.ActivityNavigator

/**
 * Opens the hot-topic page of the post's topic.
 */
internal class TopicClickListener(private val holder: SocialListProvider.ViewHolder, private val item: Social) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null or empty topic id does nothing. Any other id must parse as a Long.
        if (TextUtils.isEmpty(item.topicId)) return
        val topic = Topic()
        topic._id = item.topicId.toLong()
        topic.topicName = item.topicName
        ActivityNavigator.startHotTopic(holder.itemView.context, topic, R.string.statistics_cardinfo_from_dynamic)
    }
}
