/*
 * Supplies a topic section header to a multitype list: it reuses the tab_title layout, shows the
 * title and the topic name, and makes the topic name text open that topic through
 * TopicTabClickListener.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.adapter.provider.TopicTabTitle
import me.drakeet.multitype.ItemViewProvider

class TopicTabTitleViewProvider : ItemViewProvider<TopicTabTitle, TopicTabTitleViewProvider.TopicTabTitleViewHolder>() {
    override fun onBindViewHolder(holder: TopicTabTitleViewHolder, t: TopicTabTitle) {
        holder.bindTopicTabTitle(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicTabTitleViewHolder {
        val view = inflater.inflate(R.layout.tab_title, null)
        return TopicTabTitleViewHolder(view = view)
    }

    class TopicTabTitleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindTopicTabTitle(tabTitle: TopicTabTitle) {
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = tabTitle.title

            // Here tv_des shows the topic name; TabTitleViewProvider uses the same layout but
            // never sets this view.
            val tvDes = view.findViewById<TextView>(R.id.tv_des)
            tvDes.text = tabTitle.topicName

            val tvTopic = view.findViewById<TextView>(R.id.tv_des)
            // A fresh listener is set on every bind, so a recycled holder opens the topic of the
            // item it currently shows.
            tvTopic.setOnClickListener(TopicTabClickListener(item = tabTitle, holder = this))
        }
    }
}
