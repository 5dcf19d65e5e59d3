/*
 * Renders a LiveInfoList as a live-room card in a multitype RecyclerView list. onCreateViewHolder
 * inflates item_live_user and hands the provider's showHotTop flag to each new ViewHolder, and
 * onBindViewHolder passes the item to ViewHolder.bind. bind fills in name, liveNum, topic,
 * live-type and connection icons, cover and avatar images, and a click that opens
 * AudienceActivity2. When showHotTop is set, it also shows a top-three badge and a tag chosen by
 * sortVal.
 */
package com.android.yooyang.lvb.list.provider

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.AudienceActivity2
import com.android.yooyang.lvb.model.LiveInfoList
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageLoader2
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.RoundImageView
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewProvider

/**
 * Copied into each ViewHolder when it is created, so changing it later only affects holders
 * created afterwards.
 */
class LiveCardViewProvider(var showHotTop: Boolean//是否显示热度排行

       ) : ItemViewProvider<LiveInfoList, LiveCardViewProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: LiveInfoList) {
        holder.bind(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // With a null parent, the root's XML layout params are not applied when inflating.
        val view = inflater.inflate(R.layout.item_live_user, null)
        return ViewHolder(view, showHotTop)
    }

    class ViewHolder(
            view: View,
            val showHotTop: Boolean
            ) : RecyclerView.ViewHolder(view) {

        /**
         * Holders are recycled, so any view a branch below leaves untouched keeps the state from
         * the previous item bound to this holder.
         */
        fun bind(item: LiveInfoList) {
            (itemView.findViewById(R.id.tv_name) as TextView).text = item.userName
            (itemView.findViewById(R.id.tv_des) as TextView).text = item.liveNum.toString()
            (itemView.findViewById(R.id.tv_topic) as TextView).text = item.topic
            (itemView.findViewById(R.id.iv_live_type_icon) as ImageView).visibility = View.VISIBLE
            // tvType 0 shows the video icon and 1 the radio icon; any other value leaves the
            // background as previously set.
            when (item.tvType) {
                0 -> {
                    (itemView.findViewById(R.id.iv_live_type_icon) as ImageView).setBackgroundResource(R.drawable.live_video_icon)
                }
                1 -> {
                    (itemView.findViewById(R.id.iv_live_type_icon) as ImageView).setBackgroundResource(R.drawable.live_radio_icon)
                }
            }

            // isShowBonus must equal 1 exactly to show the red hot marker; 0 or any other value
            // hides it.
            if (item.isShowBonus == 1) (itemView.findViewById(R.id.iv_hot_red) as ImageView).visibility = View.VISIBLE
            else (itemView.findViewById(R.id.iv_hot_red) as ImageView).visibility = View.GONE
            // liveConnectionStatus 0 hides the connection badge, 1 shows it with the lianmai icon
            // and 2 with the pking icon; other values leave it unchanged.
            when (item.liveConnectionStatus) {
                0 -> (itemView.findViewById(R.id.rl_lianmai_icon) as LinearLayout).visibility = View.GONE
                1 -> {
                    (itemView.findViewById(R.id.rl_lianmai_icon) as LinearLayout).visibility = View.VISIBLE
                    (itemView.findViewById(R.id.iv_live_lianmai_icon) as ImageView).setBackgroundResource(R.drawable.live_lianmai_icon)
                }
                2 -> {
                    (itemView.findViewById(R.id.rl_lianmai_icon) as LinearLayout).visibility = View.VISIBLE
                    (itemView.findViewById(R.id.iv_live_lianmai_icon) as ImageView).setBackgroundResource(R.drawable.live_pking_icon)
                }
            }

            (itemView.findViewById(R.id.iv_icon) as RoundImageView).setRectAdius(
                    CommonUtil.dpToPx(itemView.resources, 4f))
            (itemView.findViewById(R.id.iv_icon) as RoundImageView).setBackgroundColor(CommonUtil.getPlaceholderColor(itemView.context))
            (itemView.findViewById(R.id.iv_icon) as RoundImageView).setImageResource(R.drawable.translate)
            // The cover uses coverPicMD5, falling back to userPicIdMD5 when it is null or empty;
            // the placeholder color and translate drawable set above show until the image loads.
            var imgUrlMD5 = item.coverPicMD5
            if (imgUrlMD5 == null || imgUrlMD5.isEmpty()) imgUrlMD5 = item.userPicIdMD5
            ImageLoader2.load(CommonUtil.getImageUrl(imgUrlMD5), itemView.findViewById(R.id.iv_icon) as RoundImageView)

            // The avatar URL is built from userPicId and userPicIdMD5 merged by RequestBuilder,
            // then shown with the avatar display options.
            val userPicUrlFullMD5 = RequestBuilder.getInstance(null).mergePicId(item.userPicId, item.userPicIdMD5)
            ImageUtil.getInstance(itemView.context).imageLoader.displayImage(CommonUtil.getUserPicUrl(userPicUrlFullMD5), itemView.findViewById(R.id.iv_user_head) as CircleImageView, ImageUtil.getInstance(itemView.context).avatarOptions)
            (itemView.findViewById(R.id.iv_user_head) as CircleImageView).setBorderColorResource(R.color.white)
            (itemView.findViewById(R.id.iv_user_head) as CircleImageView).borderWidth = CommonUtil.dpToPx(itemView.context.resources, 0.5f).toInt()

            (itemView.findViewById(R.id.rl_root) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Each bind replaces this listener, so a click opens AudienceActivity2 for the
                    // item last bound, with its userId, liveIDList and position.
                    AudienceActivity2.start(itemView.context, item.userId, item.liveIDList, item.position)
                }
            })

            // Rank badge for the first three positions
            if (showHotTop) {
                // adapterPosition is the holder's place in the adapter, not item.position: 1, 2
                // and 3 get the first, second and third badge, while 0 and any later position hide
                // it. When showHotTop is false, the badge's visibility is never set here.
                when (adapterPosition) {
                    1 -> {
                        (itemView.findViewById(R.id.iv_hot_rank) as ImageView).visibility = View.VISIBLE
                        (itemView.findViewById(R.id.iv_hot_rank) as ImageView).setImageResource(R.drawable.hot_first)
                    }
                    2 -> {
                        (itemView.findViewById(R.id.iv_hot_rank) as ImageView).visibility = View.VISIBLE
                        (itemView.findViewById(R.id.iv_hot_rank) as ImageView).setImageResource(R.drawable.hot_second)
                    }
                    3 -> {
                        (itemView.findViewById(R.id.iv_hot_rank) as ImageView).visibility = View.VISIBLE
                        (itemView.findViewById(R.id.iv_hot_rank) as ImageView).setImageResource(R.drawable.hot_third)
                    }
                    else -> {
                        (itemView.findViewById(R.id.iv_hot_rank) as ImageView).visibility = View.GONE
                    }
                }
            }

            //用户等级标签 特殊 小于10000 设置为R.drawable.pic_special  否则liveICONUrl不为空 则显示
            if (showHotTop) {
                // Example: sortVal 9999 shows pic_special whatever liveICONUrl holds; sortVal
                // 10000 with a non-empty liveICONUrl loads that icon, and with an empty one hides
                // the tag.
                if (item.sortVal < 10000) {
                    (itemView.findViewById(R.id.iv_tip) as ImageView).visibility = View.VISIBLE
                    (itemView.findViewById(R.id.iv_tip) as ImageView).setImageResource(R.drawable.pic_special)
                } else if (!TextUtils.isEmpty(item.liveICONUrl)) {
                    ImageUtil.getInstance(itemView.context).imageLoader.displayImage(CommonUtil.getIconUrl(item.liveICONUrl), itemView.findViewById(R.id.iv_tip) as ImageView, ImageUtil.getInstance(itemView.context).avatarOptions)
                    (itemView.findViewById(R.id.iv_tip) as ImageView).visibility = View.VISIBLE
                } else {
                    (itemView.findViewById(R.id.iv_tip) as ImageView).visibility = View.GONE
                }
            } else {
                // Without showHotTop the sortVal check is skipped, and only liveICONUrl decides
                // whether the tag shows.
                if (!TextUtils.isEmpty(item.liveICONUrl)) {
                    ImageUtil.getInstance(itemView.context).imageLoader.displayImage(CommonUtil.getIconUrl(item.liveICONUrl), itemView.findViewById(R.id.iv_tip) as ImageView, ImageUtil.getInstance(itemView.context).avatarOptions)
                    (itemView.findViewById(R.id.iv_tip) as ImageView).visibility = View.VISIBLE
                } else {
                    (itemView.findViewById(R.id.iv_tip) as ImageView).visibility = View.GONE
                }
            }
        }

        fun getView(): View {
            return itemView
        }
    }

}
