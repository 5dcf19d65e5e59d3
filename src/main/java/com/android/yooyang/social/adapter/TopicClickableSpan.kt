/*
 * A ClickableSpan placed on a post's topic text. On click it turns the post's topicId and
 * topicName into a Topic and opens the hot-topic page from the row view's context, just as
 * TopicClickListener does.
 */
package com.android.yooyang.social.adapter

import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.android.yooyang.R
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.domain.social.Social
import com.android.yooyang.util.ActivityNavigator

/**
 * The clickable "#topic#" text of a post: opens the topic's hot-topic page; drawn without underline.
 */
internal class TopicClickableSpan(private val social: Social, private val itemView: View) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Without a topic id the tap is ignored. A non-numeric id would make toLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(social.topicId)) return
        val topic = Topic()
        topic._id = social.topicId.toLong()
        topic.topicName = social.topicName
        ActivityNavigator.startHotTopic(itemView.context, topic, R.string.statistics_cardinfo_from_dynamic)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies the link colour and underline first. Only the underline is then
        // turned off, so the link colour stays.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
