/*
 * Supplies the horizontal topic row to a multitype list: onCreateViewHolder inflates the
 * social_hori_topic layout, and each bind passes the TopicHoriEssan's topics to its
 * TopicsScrollView and wires the more-topics text to an OpenTopicClickListener.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.adapter.provider.TopicHoriEssan
import com.android.yooyang.view.TopicsScrollView
import me.drakeet.multitype.ItemViewProvider

class SocialTopicsHoriViewProvider : ItemViewProvider<TopicHoriEssan, SocialTopicsHoriViewProvider.SocialTopicsViewHolder>() {
    override fun onBindViewHolder(holder: SocialTopicsViewHolder, t: TopicHoriEssan) {
        holder.bindTopics(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SocialTopicsViewHolder {
        val view = inflater.inflate(R.layout.social_hori_topic, null)
        return SocialTopicsViewHolder(view = view)
    }

    class SocialTopicsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindTopics(topicList: TopicHoriEssan) {
            val layout = view.findViewById<TopicsScrollView>(R.id.topic_group)
            layout.setData(topicList.topics)

            val moreTopic = view.findViewById<TextView>(R.id.tv_topic_more)
            // A new listener is set on every bind, replacing the previous one, and it is given
            // this holder rather than the bound item.
            moreTopic.setOnClickListener(OpenTopicClickListener(viewHolder = this))
        }
    }
}
