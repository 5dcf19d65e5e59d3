package com.android.yooyang.social.adapter

import android.view.View
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.domain.social.Social
import com.android.yooyang.view.like.LikeButton

/**
 * Likes the post when the heart is clicked, updating the row's like count and heart.
 */
internal class HeartClickListener(private val holder: SocialListProvider.ViewHolder, private val item: Social) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.provider.requestLikeSocial(item, holder.itemView.findViewById<TextView>(R.id.tv_like_num),
                holder.itemView.findViewById<LikeButton>(R.id.heart_button))
    }
}
