/*
 * Renders the body of a Moment as a live card showing the user's name, the live title and an
 * avatar loaded from the URL that CommonUtil builds from userPicIdMD5. The action button gets a
 * MomentLiveClickListener that opens the audience screen for that user.
 */
package com.android.yooyang.adapter.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.domain.card.friend.Moment
import com.android.yooyang.domain.card.friend.MomentBody
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.RoundImageView
import me.drakeet.multitype.ItemViewProvider

class MomentLiveViewProvider : ItemViewProvider<Moment, MomentLiveViewProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: Moment) {
        holder.bind(t.data)
    }

    /**
     * The layout is inflated with a null root, so the layout params on the XML root are not
     * applied.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.item_moment_live, null))

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(momentBody: MomentBody) {
            view.findViewById<TextView>(R.id.tv_name).text = momentBody.userName
            view.findViewById<TextView>(R.id.title).text = momentBody.liveTitle
            ImageUtil.getInstance(view.context).imageLoader.displayImage(
                    CommonUtil.getImageUrl(momentBody.userPicIdMD5), view.findViewById<RoundImageView>(R.id.iv_live_userpid),
                    ImageUtil.plainOptions())
            // A new listener is set on every bind and replaces the previous one. A recycled holder
            // therefore always opens the user bound last.
            view.findViewById<TextView>(R.id.btn_action).setOnClickListener(MomentLiveClickListener(this,momentBody))
        }
    }
}
