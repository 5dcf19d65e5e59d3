/*
 * Binds the SocialsDetail header of a post detail into item_social_detail. It fills the head,
 * name, distance and time, text, pictures, topic, member badge and counts. The ViewHolder is inner
 * so its bind can use the provider's context, onShare and startProfileActivity. Every click
 * listener except the topic's is set again on each bind, so a recycled holder acts on the item it
 * now shows. Profile navigation depends on comparing the author with the session user.
 */
package com.android.yooyang.social.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.domain.social.SocialsDetail
import com.android.yooyang.social.activity.SocialLikeListActivity
import com.android.yooyang.social.view.SocialItemImageLayout
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.UserSession
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewProvider

/**
 * The post itself at the top of the post detail: author, text, pictures, topic, like and comment
 * counts. The share icon calls onShare; the head opens the author's profile and the topic its
 * topic page.
 */
class SocialDetailProvider(val context: Context, val socialId: String?, val onShare: () -> Unit) :
        ItemViewProvider<SocialsDetail, SocialDetailProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_social_detail, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SocialsDetail) {
        holder.bind(item)
    }

    /**
     * Views are looked up with findViewById on each bind; nothing is cached in the holder.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: SocialsDetail) {
            val head = itemView.findViewById<CircleImageView>(R.id.iv_detail_head)
            ImageUtil.getInstance(context).imageLoader.displayImage(
                    CommonUtil.getPortraitUrl(item.uHeadPortraitMD5), head, ImageUtil.headerOptions())
            head.setOnClickListener { startProfileActivity(item.uId) }
            itemView.findViewById<TextView>(R.id.tv_detail_name).text = item.uName
            // Only non-empty parts are joined. Distance "1km" with time "3 min" gives "1km . 3
            // min", and a single part shows without a separator.
            itemView.findViewById<TextView>(R.id.tv_detail_date_distance).text =
                    listOf(item.distanceDesc, item.releaseTime).filter { !TextUtils.isEmpty(it) }.joinToString(" . ")
            val content = itemView.findViewById<TextView>(R.id.tv_detail_content)
            // An empty text hides the view, but the text is still set, so a recycled view does not
            // keep the old post's text.
            content.visibility = if (TextUtils.isEmpty(item.socialContent)) View.GONE else View.VISIBLE
            content.text = item.socialContent
            val images = itemView.findViewById<SocialItemImageLayout>(R.id.detail_item_images)
            // The null check comes first because socialImgMD5 can be missing; a null or empty list
            // hides the picture layout.
            if (item.socialImgMD5 != null && item.socialImgMD5.isNotEmpty()) {
                images.visibility = View.VISIBLE
                images.setImages(item.socialImgMD5)
            } else {
                images.visibility = View.GONE
            }
            val topicView = itemView.findViewById<TextView>(R.id.tv_detail_topic)
            if (TextUtils.isEmpty(item.topicName)) {
                topicView.visibility = View.GONE
            } else {
                topicView.visibility = View.VISIBLE
                topicView.text = "#" + item.topicName + "#"
                topicView.setOnClickListener {
                    // An empty topicId makes the click do nothing. Otherwise topicId must be a
                    // decimal number, or toLong throws NumberFormatException.
                    if (!TextUtils.isEmpty(item.topicId)) {
                        val topic = Topic()
                        topic._id = item.topicId.toLong()
                        topic.topicName = item.topicName
                        ActivityNavigator.startHotTopic(context, topic, R.string.statistics_cardinfo_from_dynamic)
                    }
                }
            }
            val vipLevel = itemView.findViewById<ImageView>(R.id.iv_detail_vip_level)
            // A lifelong VIP overrides memberLevel: isMaxVip 1 with memberLevel 2 shows the
            // lifelong badge. Levels outside 1–4 give 0, which hides the badge. Unlike the like
            // list, no isMember check is made here.
            val level = if (item.isMaxVip == 1) R.drawable.ic_vip_level_lifelong else when (item.memberLevel) {
                1 -> R.drawable.ic_vip_level_one
                2 -> R.drawable.ic_vip_level_two
                3 -> R.drawable.ic_vip_level_three
                4 -> R.drawable.ic_vip_level_four
                else -> 0
            }
            if (level == 0) {
                vipLevel.visibility = View.GONE
            } else {
                vipLevel.visibility = View.VISIBLE
                vipLevel.setImageResource(level)
            }
            itemView.findViewById<TextView>(R.id.tv_detail_like_num).text = item.likeNum
            // the like count opens who liked the post
            itemView.findViewById<TextView>(R.id.tv_detail_like_num).setOnClickListener {
                // Uses the item's socialId, not the socialId given to the constructor.
                context.startActivity(Intent(context, SocialLikeListActivity::class.java).putExtra("socialId", item.socialId))
            }
            itemView.findViewById<TextView>(R.id.tv_detail_comment_num).text = item.commentNum
            // onShare gets no arguments, so the caller must already know which post to share.
            itemView.findViewById<View>(R.id.iv_detail_share).setOnClickListener { onShare() }
        }
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null uId with no session user opens the
     * own-profile page.
     */
    private fun startProfileActivity(uId: String?) {
        val intent: Intent
        if (TextUtils.equals(uId, UserSession.getInstance(null).userId)) {
            intent = Intent(context, ProfileAdvancedActivity::class.java)
        } else {
            intent = Intent(context, ProfileGuestAdvancedActivity::class.java)
            // Only the guest profile gets extras: the target id under "targetid" and a fixed
            // source label under "from".
            intent.putExtra("targetid", uId)
            intent.putExtra("from", "动态详情")
        }
        context.startActivity(intent)
    }
}
