/*
 * Provides multitype rows for moments of followed users. The holder fills the name, text and
 * avatar from moment.data, and points the user area at a UserClickListener holding the data and
 * the holder. It rebuilds the picture strip on each bind: one 80 dp, center-cropped square
 * ImageView per picture id. Each ImageView gets a ListItemClickListener with its own copy of the
 * id list and its index. handleListClick turns such a list and index into the picture viewer
 * intent, and handleUserClick opens a guest profile.
 */
package com.android.yooyang.adapter.provider

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.activity.photo.SocialCardPhotoShowActivity
import com.android.yooyang.domain.card.friend.Moment
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.RoundImageView
import me.drakeet.multitype.ItemViewProvider

/**
 * Row of a moment of a followed user: the user's picture and name open the profile, the text, and
 * the pictures, each of which opens the picture viewer at itself.
 */
class MomentViewProvider : ItemViewProvider<Moment, MomentViewProvider.MomentActionHandler>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MomentActionHandler =
            MomentActionHandler(inflater.inflate(R.layout.item_moment, null))

    override fun onBindViewHolder(holder: MomentActionHandler, t: Moment) {
        holder.bind(t)
    }

    class MomentActionHandler(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(moment: Moment) {
            val body = moment.data
            view.findViewById<TextView>(R.id.tv_moment_name).text = body.userName
            view.findViewById<TextView>(R.id.tv_moment_content).text = body.content
            ImageUtil.getInstance(view.context).imageLoader.displayImage(
                    CommonUtil.getImageUrl(body.userPicIdMD5), view.findViewById<RoundImageView>(R.id.iv_moment_pic),
                    ImageUtil.plainOptions())
            view.findViewById<View>(R.id.ll_moment_user).setOnClickListener(UserClickListener(body, this))
            val picsLayout = view.findViewById<LinearLayout>(R.id.ll_moment_pics)
            // Clears the previous moment's pictures; without this, a recycled row would append new
            // ones after them.
            picsLayout.removeAllViews()
            // A null picIds is treated as no pictures, which leaves the strip empty.
            val pics = body.picIds ?: emptyList()
            for (index in pics.indices) {
                val imageView = ImageView(view.context)
                // Side of each square in pixels, converted from 80 dp for the screen's density.
                val size = CommonUtil.dpToPx(view.context.resources, 80f)
                imageView.layoutParams = LinearLayout.LayoutParams(size, size)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageUtil.getInstance(view.context).imageLoader.displayImage(
                        CommonUtil.getPicUrl(pics[index]), imageView, ImageUtil.plainOptions())
                // Each listener gets a fresh ArrayList copy of the ids, which is the type
                // putStringArrayListExtra needs, plus the index of the tapped picture.
                imageView.setOnClickListener(ListItemClickListener(this, view.context, ArrayList(pics), index))
                picsLayout.addView(imageView)
            }
        }

        /**
         * position must be inside pids. For three ids and position 1, the viewer gets size 3, all
         * three ids, and the second id as currentpid.
         */
        fun handleListClick(context: Context, pids: ArrayList<String>, position: Int) {
            val intent = Intent(context, SocialCardPhotoShowActivity::class.java)
            intent.putExtra("size", pids.size)
            intent.putStringArrayListExtra("pids", pids)
            intent.putExtra("currentpid", pids[position])
            // Always false when the viewer is opened from this row.
            intent.putExtra("isMain", false)
            context.startActivity(intent)
        }

        fun handleUserClick(context: Context, userId: String) {
            // Same guest profile start as the user row of MomentProvider, but with a different
            // fixed source text.
            context.startActivity(ProfileGuestAdvancedActivity.startProfileGuestActivity(context, userId, "朋友圈"))
        }
    }
}
