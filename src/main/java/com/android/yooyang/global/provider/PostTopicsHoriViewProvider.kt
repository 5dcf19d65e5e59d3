/*
 * A multitype item provider that shows a horizontal strip of topics. Each TopicHoriEssan item is
 * bound by passing its topics to the PostTopicsScrollView and attaching a click listener, built
 * from the holder, to the "more" text.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.adapter.provider.TopicHoriEssan
import com.android.yooyang.view.PostTopicsScrollView

import me.drakeet.multitype.ItemViewProvider

class PostTopicsHoriViewProvider:ItemViewProvider<TopicHoriEssan,PostTopicsHoriViewProvider.PostTopicsHoriViewHolder>() {
    override fun onBindViewHolder(holder: PostTopicsHoriViewHolder, topicList: TopicHoriEssan) {
        holder.bindTopics(topicList)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PostTopicsHoriViewHolder {
        // With a null parent, layout attributes on the root of post_hori_topic are not applied
        // when inflating.
        val view = inflater.inflate(R.layout.post_hori_topic, null)
        return PostTopicsHoriViewHolder(view)
    }

    class PostTopicsHoriViewHolder(private val itemView:View) : RecyclerView.ViewHolder(itemView) {
        fun getView():View{
            return itemView
        }

        /**
         * Views are looked up and the listener replaced on every bind, so a recycled holder shows
         * the topics of the item it now holds.
         */
        fun bindTopics(topicList:TopicHoriEssan){
            itemView.findViewById<PostTopicsScrollView>(R.id.topic_group)
                    .setData(topicList.topics)
            itemView.findViewById<TextView>(R.id.tv_topic_more)
                    .setOnClickListener(TopicClickListener(this))
        }
    }
}
