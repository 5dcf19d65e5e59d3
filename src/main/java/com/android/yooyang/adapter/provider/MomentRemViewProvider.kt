/*
 * Shows a row of three recommended users from a MomentRemUser. Each slot gets an avatar, a name
 * and a follow icon drawn from isFollow. A tap on the avatar opens the profile through
 * ProfileOpenClickListener, and a tap on the follow icon follows the user through
 * FollowClickListener2. Errors inside the try are printed and reported to the user with a dialog
 * message.
 */
package com.android.yooyang.adapter.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.domain.card.friend.MomentRemUser
import com.android.yooyang.domain.user.RecommendUser
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.ImageUtil
import me.drakeet.multitype.ItemViewProvider

class MomentRemViewProvider : ItemViewProvider<MomentRemUser, MomentRemViewProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, t: MomentRemUser) {
        holder.bindUsers(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_friends_attention,null))
    }


    class ViewHolder(val view : View) : RecyclerView.ViewHolder(view){

        /**
         * The list must hold at least three users. A shorter list throws on get, outside the try
         * in bindRecommendUser, and any entries after the third are ignored.
         */
        fun bindUsers(momentRemUser: MomentRemUser){
            bindRecommendUser(view.findViewById(R.id.item_one),momentRemUser.recommendUser.get(0))
            bindRecommendUser(view.findViewById(R.id.item_two),momentRemUser.recommendUser.get(1))
            bindRecommendUser(view.findViewById(R.id.item_three),momentRemUser.recommendUser.get(2))
        }

        /**
         * The view parameter here is the slot, not the holder's root view, and all lookups and
         * listeners use it.
         */
        fun bindRecommendUser(view: View,userInfo: RecommendUser){
            // The casts run before the try, so a missing or mistyped child view is not caught
            // below.
            var headPic = view.findViewById<View>(R.id.iv_headpic) as ImageView
            var name = view.findViewById<View>(R.id.name) as TextView
            val extraText = view.findViewById<View>(R.id.extra_text) as TextView
            var followIcon = view.findViewById<View>(R.id.moment_rem_follow) as ImageView
            try{
                ImageUtil.getInstance(view.context).imageLoader.displayImage(
                        CommonUtil.getHeadPicUrl(userInfo.headPicIdMds, userInfo.headPicId),
                        headPic,
                        ImageUtil.plainOptions())
                name.setText(userInfo.userName)
                // 0 means not followed and shows the green plus. Any other value shows the gray
                // check, matching the 1 that FollowClickListener2 sets.
                if (userInfo.isFollow == 0) {
                    followIcon.setBackgroundResource(R.drawable.bg_green_rectangle_solid_r3)
                    followIcon.setImageResource(R.drawable.moment_rem_puls)
                } else {
                    followIcon.setBackgroundResource(R.drawable.bg_grayd8dfdf_rectangle_solid_r3)
                    followIcon.setImageResource(R.drawable.moment_rem_yes)
                }
                //绑定头像点击事件
                headPic.setOnClickListener(ProfileOpenClickListener(view, userInfo))
                //绑定关注按钮点击事件
                followIcon.setOnClickListener(FollowClickListener2(userInfo, view, followIcon))
            }catch (e: Exception){
                // A failure stops the rest of this slot's binding, so later fields and listeners
                // keep their earlier state. The other slots are still bound.
                e.printStackTrace()
                DialogUtil.noopMessage(view.context, view.context.getString(R.string.social_friend_remoment_data_error))
            }
        }
    }
}
