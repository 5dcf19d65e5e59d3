/*
 * Click handler that opens the topic screen from the view holder's context, using the intent built
 * by TopicActivity.startTopicActivity with 0 as its second argument.
 */
package com.android.yooyang.global.provider

import android.view.View

import com.android.yooyang.activity.TopicActivity
import com.android.yooyang.global.provider.SocialTopicsHoriViewProvider.SocialTopicsViewHolder

class OpenTopicClickListener(private val viewHolder: SocialTopicsViewHolder): View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = TopicActivity.startTopicActivity(viewHolder.view.context,0)
        viewHolder.view.context.startActivity(intent)
    }

}
