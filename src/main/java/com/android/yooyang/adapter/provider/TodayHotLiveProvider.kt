/*
 * Renders today's hot-live cards in a MultiType list. The provider inflates layout_item_todayhot
 * and passes each bean to the holder's bind. bind fills the background, title, copy, name line,
 * follow button and live badge. It then attaches a FollowClickListener and a CardClickListener,
 * giving the same bean as both bean and item. The card listener calls back into
 * startProfileActivity, which opens the own-profile or guest-profile screen by comparing the id
 * with the session user.
 */
package com.android.yooyang.adapter.provider

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.lvb.model.LVBBean
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader
import com.android.yooyang.util.UserSession
import kotlinx.android.synthetic.main.layout_item_todayhot.view.*
import me.drakeet.multitype.ItemViewProvider

class TodayHotLiveProvider : ItemViewProvider<LVBBean.TodayHotLiveBean, TodayHotLiveProvider.TodayHotLiveViewHolder>() {
    override fun onBindViewHolder(holder: TodayHotLiveViewHolder, t: LVBBean.TodayHotLiveBean) {
        holder.bind(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TodayHotLiveViewHolder {
        return TodayHotLiveViewHolder(inflater.inflate(R.layout.layout_item_todayhot, parent, false))
    }

    class TodayHotLiveViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * These colours are read once from the freshly inflated layout. A recycled holder can then
         * restore them after an earlier bind set a custom colour.
         */
        private val defaultTitleColors = view.tv_today_hot_title.textColors

        /**
         * Title and content are cleared when empty, and the title colour falls back to the layout's
         * own colour.
         */
        fun bind(item: LVBBean.TodayHotLiveBean) {

            PicassoImageLoader
                    .loadCircleArgb(CommonUtil.getImageUrl(item.bgMD5), itemView.iv_today_hot_bg)
            itemView.iv_today_hot_bg.setRectAdius(CommonUtil.dpToPx(itemView.context.resources, 4.0f))
            itemView.iv_today_hot_bg.setBackgroundColor(CommonUtil.getPlaceholderColor(itemView.context))
            // Empty values are set to "" explicitly because a recycled view would otherwise keep
            // the previous card's text.
            if (!TextUtils.isEmpty(item.title)) {
                itemView.tv_today_hot_title.text = item.title
            } else {
                itemView.tv_today_hot_title.text = ""
            }
            if (!TextUtils.isEmpty(item.titleTextColour)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as a missing '#'.
                itemView.tv_today_hot_title.setTextColor(Color.parseColor(item.titleTextColour))
            } else {
                itemView.tv_today_hot_title.setTextColor(defaultTitleColors)
            }
            if (!TextUtils.isEmpty(item.firstCopywriting)) { itemView.tv_today_hot_content.text = item.firstCopywriting } else { itemView.tv_today_hot_content.text = "" }
            // For example, userName "abc" and userId "42" give "— abc  ID 42".
            itemView.tv_today_hot_desc.text = "— " + item.userName + "  ID " + item.userId
            // A followed card uses the local drawable, and any other card loads the
            // server-supplied button image.
            if (item.isFollow == 1) {
                itemView.iv_today_hot_attend.setImageResource(R.drawable.today_hot_attend_ok)
            } else {
                PicassoImageLoader
                        .loadCircleArgb(CommonUtil.getImageUrl(item.followBtnMD5), itemView.iv_today_hot_attend)
            }
            itemView.iv_today_hot_live.visibility = if (item.isLive == 1) View.VISIBLE else View.GONE
            // New listeners are made on every bind so they hold the bean currently shown rather
            // than one from an earlier bind of this recycled holder.
            itemView.iv_today_hot_attend.setOnClickListener(FollowClickListener(item, this, item))
            itemView.tv_today_hot_headview.setCircleImage(item.userHeadMd5)
            itemView.tv_today_hot_headview.setOnClickListener(CardClickListener(item, this, item))
        }

        fun startProfileActivity(userId: String) {
            val profile: Intent
            // TextUtils.equals treats two nulls as equal and one null as unequal.
            if (TextUtils.equals(userId, UserSession.getInstance(null).userId)) {
                profile = Intent(itemView.context, ProfileAdvancedActivity::class.java)
            } else {
                profile = Intent(itemView.context, ProfileGuestAdvancedActivity::class.java)
                // Only the guest screen gets the target id and source extras; the own-profile
                // screen is opened without extras.
                profile.putExtra("targetid", userId)
                profile.putExtra("from", "直播推荐流头像")
            }
            itemView.context.startActivity(profile)

        }

    }
}
