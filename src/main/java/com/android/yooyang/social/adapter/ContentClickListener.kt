package com.android.yooyang.social.adapter

import android.view.View
import com.android.yooyang.social.activity.NewSocialDetailActivity

/**
 * Opens the post's detail page when the post text is clicked; the post id is the tag of the
 * holder's row view.
 */
internal class ContentClickListener(private val holder: SocialListProvider.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val socialId = holder.itemView.tag as? String ?: return
        holder.itemView.context.startActivity(NewSocialDetailActivity.getLaunchIntent(holder.itemView.context, socialId))
    }
}
