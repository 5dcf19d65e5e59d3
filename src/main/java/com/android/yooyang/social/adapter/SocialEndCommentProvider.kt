package com.android.yooyang.social.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import me.drakeet.multitype.ItemViewProvider

/**
 * The "no more comments" row after the last page of comments.
 */
class SocialEndCommentProvider : ItemViewProvider<SocialEndCommentProvider.SocialEndCommentBean, SocialEndCommentProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_social_end_comment, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SocialEndCommentBean) {
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Marker item of the row. */
    class SocialEndCommentBean
}
