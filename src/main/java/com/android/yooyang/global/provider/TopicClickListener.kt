/*
 * Opens TopicActivity with argument 0 from the holder's item-view context, whichever view was
 * clicked.
 */
package com.android.yooyang.global.provider

import android.view.View
import com.android.yooyang.activity.TopicActivity

class TopicClickListener constructor(private val holder: PostTopicsHoriViewProvider.PostTopicsHoriViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.itemView.context.startActivity(TopicActivity.startTopicActivity(holder.itemView.context, 0))
    }

}
