/*
 * Shows the fixed item_social_no_comment row for a SocialNoCommentBean marker. The marker carries
 * no data, so the row's look comes wholly from its layout.
 */
package com.android.yooyang.social.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import me.drakeet.multitype.ItemViewProvider

/**
 * The "no comments yet" row under a post without comments.
 */
class SocialNoCommentProvider : ItemViewProvider<SocialNoCommentProvider.SocialNoCommentBean, SocialNoCommentProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_social_no_comment, parent, false))
    }

    /**
     * Nothing to bind, because every marker shows the same row.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: SocialNoCommentBean) {
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Marker item of the row. */
    class SocialNoCommentBean
}
