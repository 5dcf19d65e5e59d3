/*
 * Provides multitype rows for moments whose user can be followed. onCreateViewHolder inflates
 * item_moment_user and hands the holder the follow callback given to the provider. bind fills the
 * name and picture from moment.data, draws the follow button from isAttention, and sets new
 * listeners on the picture, name and follow button each time, so a recycled row does not keep the
 * previous moment's listeners. Each listener gets the moment data and the holder. The holder
 * exposes the callback through followListener, the redraw through updateAttention and the profile
 * start through openUserProfile.
 */
package com.android.yooyang.adapter.provider

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.domain.card.friend.Moment
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.RoundImageView
import me.drakeet.multitype.ItemViewProvider

/**
 * Row of a user moment: the user's picture and name open the profile, and the follow button
 * follows the user, tells followListener and redraws itself as followed.
 */
class MomentProvider(private val followListener: (String) -> Unit) : ItemViewProvider<Moment, MomentProvider.MomentActionHandler>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MomentActionHandler =
            MomentActionHandler(inflater.inflate(R.layout.item_moment_user, null), followListener)

    override fun onBindViewHolder(holder: MomentActionHandler, t: Moment) {
        holder.bind(t)
    }

    /**
     * Holder that keeps the follow callback, so the listeners made in bind can reach it through
     * the holder.
     */
    class MomentActionHandler(val view: View, private val listener: (String) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(moment: Moment) {
            val body = moment.data
            view.findViewById<TextView>(R.id.tv_moment_user_name).text = body.userName
            ImageUtil.getInstance(view.context).imageLoader.displayImage(
                    CommonUtil.getImageUrl(body.userPicIdMD5), view.findViewById<RoundImageView>(R.id.iv_moment_user_pic),
                    ImageUtil.plainOptions())
            // Draws the button from the server flag on every bind, since a recycled view may still
            // show another moment's state.
            updateAttention(body.isAttention)
            view.findViewById<View>(R.id.iv_moment_user_pic).setOnClickListener(MomentUserClickListener(body, this))
            view.findViewById<View>(R.id.tv_moment_user_name).setOnClickListener(MomentUserClickListener(body, this))
            view.findViewById<View>(R.id.tv_moment_user_follow).setOnClickListener(MomentFollowClickListener(body, this))
        }

        /**
         * Gives listeners the provider's callback while the field itself stays private.
         */
        fun followListener(): (String) -> Unit = listener

        /**
         * Public so a listener can redraw the button without a full rebind.
         */
        fun updateAttention(isAttention: Boolean) {
            val followView = view.findViewById<TextView>(R.id.tv_moment_user_follow)
            // true gives the followed look and false the follow look. Both branches set the
            // background and the text, so nothing carries over from a recycled row.
            if (isAttention) {
                followView.setBackgroundResource(R.drawable.bg_grayd8dfdf_rectangle_solid_r3)
                followView.text = "已关注"
            } else {
                followView.setBackgroundResource(R.drawable.bg_green_rectangle_solid_r3)
                followView.text = "关注"
            }
        }

        fun openUserProfile(context: Context, userId: String) {
            // Builds the guest profile intent for userId with a fixed source text and starts it
            // from the given context.
            context.startActivity(ProfileGuestAdvancedActivity.startProfileGuestActivity(context, userId, "朋友圈关注"))
        }
    }
}
