package com.android.yooyang.social.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.domain.label.Topic
import me.drakeet.multitype.ItemViewProvider

/**
 * Header row of a topic's post list: the topic name and its browse, user and post counts.
 * isCollect holds whether the user has collected the topic.
 */
class HotTopicHeadProvider(val context: Context) : ItemViewProvider<Topic, HotTopicHeadProvider.ViewHolder>() {

    var isCollect: Int = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_hot_topic_head, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Topic) {
        holder.itemView.findViewById<TextView>(R.id.tv_topic_head_name).text = "#" + item.topicName + "#"
        holder.itemView.findViewById<TextView>(R.id.tv_topic_head_counts).text =
                context.getString(R.string.topic_counts, item.browseCount, item.userCount, item.postedCount)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
