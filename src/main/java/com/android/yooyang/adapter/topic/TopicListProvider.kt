/*
 * Renders entries in a user's topic list. onCreateViewHolder inflates the item layout against the
 * parent. bindTopic fills in the icon, name, browse count and red marker from one DataBean, then
 * builds a Topic from it and hands both to the row's click listener.
 */
package com.android.yooyang.adapter.topic

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.data.MyTopicDataInfo
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import me.drakeet.multitype.ItemViewProvider

class TopicListProvider: ItemViewProvider<MyTopicDataInfo.DataBean, TopicListProvider.TopicViewHolder>() {

    override fun onBindViewHolder(holder: TopicViewHolder, item: MyTopicDataInfo.DataBean) {
        holder.bindTopic(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself, but the parent
        // still supplies the layout params.
        val view = inflater.inflate(R.layout.topic_list_item, parent, false)
        return TopicViewHolder(view)
    }

    inner class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindTopic(item: MyTopicDataInfo.DataBean) {
            with(itemView) {
                val iconImageView = findViewById<ImageView>(R.id.iv_topic_icon)
                ImageUtil.getInstance(iconImageView.context).imageLoader
                        .displayImage(CommonUtil.topicIconUrl(item.iconMD5),
                                findViewById<ImageView>(R.id.iv_topic_icon),
                                ImageUtil.argbOptions())
                // A title of abc is shown as #abc#.
                findViewById<TextView>(R.id.tv_topic_name).text = "#" + item.title + "#"
                // A count of 12 is shown as 12人 followed by the localized suffix string.
                findViewById<TextView>(R.id.tv_topic_count).text = item.browseCounts.toString() + "人" +
                        rootView.context.getString(R.string.topiclist_card_bower)
                // Only the value 1 shows the marker; 0 or any other value hides it with GONE,
                // which also removes the space it takes.
                if (item.isShowRedIcon == 1) {
                    findViewById<ImageView>(R.id.iv_topic_red_icon).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_topic_red_icon).visibility = View.GONE
                }
                // The Topic gets only the id, converted with toLong, and the name; no other fields
                // are set here.
                val bean = Topic()
                bean._id = item.topicId.toLong()
                bean.topicName = item.title
                setOnClickListener(MoreTopicClickListener(bean, item, this@TopicViewHolder, item))
            }

        }
    }

}
