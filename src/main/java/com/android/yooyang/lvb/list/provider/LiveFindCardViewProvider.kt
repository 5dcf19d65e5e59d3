/*
 * Binds a LiveInfoList into one live card inside a horizontal list. The card shows the name, the
 * liveNum value, the topic, a cover image that falls back to the user's avatar, the round head
 * image, and badges for bonus, connect status and a server-supplied icon. The provider inflates
 * item_live_find_card and hands all binding to ViewHolder.bind. That method looks up every view
 * again on each bind and attaches an AudienceStartClickListener to the card root, so tapping the
 * card opens the audience screen.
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
import com.android.yooyang.lvb.model.LiveInfoList
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.view.RoundImageView
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewProvider

class LiveFindCardViewProvider : ItemViewProvider<LiveInfoList, LiveFindCardViewProvider.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, t: LiveInfoList) = holder.bind(t)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_live_find_card, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: LiveInfoList) {
            val name = view.findViewById(R.id.tv_name) as TextView
            name.text = item.userName
            val des = view.findViewById(R.id.tv_des) as TextView
            // Converting to a string means the value is shown as text and is never treated as a
            // string resource id by setText.
            des.setText(item.liveNum.toString())
            val topic = view.findViewById(R.id.tv_topic) as TextView
            topic.text = item.topic
            (view.findViewById(R.id.iv_icon) as RoundImageView).run { setRectAdius(10f) }
            var pic = item.coverPicMD5
            Logger2.d(pic + " ")
            // fall back to the user's avatar when there is no cover picture
            if (pic == null || pic.isEmpty()) {
                pic = item.userPicIdMD5
            }
            // The chosen MD5 is turned into a URL by CommonUtil.getPicUrl and loaded with the
            // avatar display options, the same options used for the head image.
            ImageUtil.getInstance(view.context)!!.imageLoader.displayImage(CommonUtil.getPicUrl(pic), (view.findViewById(R.id.iv_icon) as RoundImageView)!!, ImageUtil.getInstance(view.context)!!.avatarOptions)
            // The head image URL is built from mergePicId, which combines userPicId and
            // userPicIdMD5.
            ImageUtil.getInstance(view.context)!!.imageLoader.displayImage(CommonUtil.getPicUrl(RequestBuilder.getInstance(null).mergePicId(item.userPicId, item.userPicIdMD5)), (view.findViewById(R.id.iv_user_head) as CircleImageView), ImageUtil.getInstance(view.context)!!.avatarOptions)
            // Each badge's visibility is set in both branches, so a recycled card never keeps the
            // previous item's badge.
            if (item.getIsShowBonus() == 1) {
                (view.findViewById(R.id.iv_hot_red) as ImageView).visibility = View.VISIBLE
            } else {
                (view.findViewById(R.id.iv_hot_red) as ImageView).visibility = View.GONE
            }
            // The connect badge shows only when liveConnectStatus is exactly 1; any other value
            // hides it.
            if (item.liveConnectStatus == 1) {
                (view.findViewById(R.id.rl_lianmai_icon) as LinearLayout).visibility = View.VISIBLE
            } else {
                (view.findViewById(R.id.rl_lianmai_icon) as LinearLayout).visibility = View.GONE
            }
            // TextUtils.isEmpty is true for null as well, so a missing URL hides the tip icon
            // instead of loading it.
            if (!TextUtils.isEmpty(item.liveICONUrl)) {
                ImageUtil.getInstance(view.context)!!
                        .imageLoader.displayImage(CommonUtil.getIconUrl(item.liveICONUrl), view.findViewById(R.id.iv_tip) as ImageView,
                        ImageUtil.getInstance(view.context)!!.avatarOptions)
                (view.findViewById(R.id.iv_tip) as ImageView).visibility = View.VISIBLE
            } else {
                (view.findViewById(R.id.iv_tip) as ImageView).visibility = View.GONE
            }
            (view.findViewById(R.id.rl_root) as RelativeLayout).setOnClickListener(AudienceStartClickListener(this, item))
        }
    }
}
