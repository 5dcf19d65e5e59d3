/*
 * Renders the placeholder card shown when a topic has no content in a MultiType list. The provider
 * inflates the layout, and the holder sets the message and the two button labels from
 * TopicEmptyInfo.type. It then wires the left and right buttons to listeners that pass title and
 * des to the info's NameValueListener through onSet and onClear.
 */
package com.android.yooyang.adapter.provider

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.support.NameValueListener
import kotlinx.android.synthetic.main.layout_topic_content_empty.view.*
import me.drakeet.multitype.ItemViewProvider

class TopicEmptyProvider(val context: Context): ItemViewProvider<TopicEmptyProvider.TopicEmptyInfo, TopicEmptyProvider.TopicEmptyViewHolder>() {

    override fun onBindViewHolder(holder: TopicEmptyViewHolder, t: TopicEmptyInfo) {
        holder.bind(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicEmptyViewHolder {
        return TopicEmptyViewHolder(inflater.inflate(R.layout.layout_topic_content_empty, parent, false))
    }

    companion object TopicEmptyCompanion{
        const val TYPE_DYNAMIC = 0
        const val TYPE_POST = 1
    }

    class TopicEmptyViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bind(item: TopicEmptyInfo) {
            // A type other than TYPE_DYNAMIC or TYPE_POST sets no text, so a recycled view keeps
            // its previous labels.
            if (item.type == TopicEmptyProvider.TYPE_DYNAMIC) {
                itemView.tv_show_you.text = itemView.context.getString(R.string.topic_content_empty, "动态")
                itemView.ctv_left.text = itemView.context.getString(R.string.look_dynamic)
                itemView.ctv_right.text = itemView.context.getString(R.string.lesdo_launched)
            }
            if (item.type == TopicEmptyProvider.TYPE_POST) {
                itemView.tv_show_you.text = itemView.context.getString(R.string.topic_content_empty, "帖子")
                itemView.ctv_left.text = itemView.context.getString(R.string.lesdo_post_a_post)
                itemView.ctv_right.text = itemView.context.getString(R.string.look_social)
            }
            // The same info object serves as both item and info, so a listener assigned after
            // binding is still used.
            itemView.ctv_left.setOnClickListener(TopicEmptyLeftClickListener(item, this, item))
            itemView.ctv_right.setOnClickListener(TopicEmptyRightClickListener(item, this, item))
        }

    }

    class TopicEmptyInfo {
        /**
         * While this is null, taps on either button are ignored.
         */
        var listener: NameValueListener? = null
        /**
         * The default of 0 equals TYPE_DYNAMIC.
         */
        var type: Int = 0
        var title: String = ""
        var des:String= ""
    }

}
