/*
 * Binds one comment of a post detail into item_social_detail_comment. The author's head is loaded
 * through CommonUtil.getPortraitUrl from its MD5. The text is either the plain comment or the
 * reply_to string formatted with the replied user's name. The click listener is set once, when the
 * holder is created rather than on each bind. It reads adapterPosition at click time, so it
 * reports the row's current place even after rows above it shift.
 */
package com.android.yooyang.social.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.domain.social.SocialsDetail
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewProvider

/**
 * One comment under a post: author head and name, the text (as a reply to the replied user when
 * there is one) and its time. A click on the row reports the row's adapter position.
 */
class SocialDetailCommentProvider(val context: Context, val onItemClickListener: OnItemClickListener) :
        ItemViewProvider<SocialsDetail.CommentListBean, SocialDetailCommentProvider.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_social_detail_comment, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SocialsDetail.CommentListBean) {
        holder.bind(item)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // If the row is tapped while it is being removed, adapterPosition is
            // RecyclerView.NO_POSITION (-1), and the listener receives that value unchanged.
            view.setOnClickListener { onItemClickListener.onItemClick(it, adapterPosition) }
        }

        fun bind(item: SocialsDetail.CommentListBean) {
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPortraitUrl(item.uHeadMD5),
                    itemView.findViewById<CircleImageView>(R.id.iv_comment_head), ImageUtil.headerOptions())
            itemView.findViewById<TextView>(R.id.tv_comment_name).text = item.uName
            // A null or empty replyUserName marks a top-level comment. Otherwise reply_to takes
            // two arguments: the name first, then the comment text.
            itemView.findViewById<TextView>(R.id.tv_comment_content).text =
                    if (TextUtils.isEmpty(item.replyUserName)) item.commentContent
                    else context.getString(R.string.reply_to, item.replyUserName, item.commentContent)
            itemView.findViewById<TextView>(R.id.tv_comment_time).text = item.timeDesc
        }
    }
}
