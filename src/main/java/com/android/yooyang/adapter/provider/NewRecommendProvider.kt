/*
 * Renders recommended-user rows in a multitype list. Each bind fills in the name, the age and
 * constellation, the intro, the VIP badge, the avatar and the attribute icon. It then draws the
 * follow button from the user's isAttention flag and installs click listeners on the row and on
 * the button. The button listener flips the flag on the user object and calls back into
 * refreshAttention, so the item itself carries the follow state across rebinds.
 */
package com.android.yooyang.adapter.provider

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.domain.user.NewRecommendUser
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.CircleCardImageView
import me.drakeet.multitype.ItemViewProvider

class NewRecommendProvider : ItemViewProvider<NewRecommendUser, NewRecommendProvider.NewRecommendViewHolder>() {
    override fun onBindViewHolder(holder: NewRecommendViewHolder, item: NewRecommendUser) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NewRecommendViewHolder {
        // The layout is inflated without a parent, so its root layout_ attributes are not applied
        // when it is inflated.
        val view = inflater.inflate(R.layout.vip_user_item,null)
        return NewRecommendViewHolder(view)
    }

    class NewRecommendViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        // Lets the follow click listener redraw the attention button.
        fun refreshAttention(user: NewRecommendUser, view: View) {
            updateAttentionButton(user, view)
        }

        /**
         * Runs on every bind, including recycled holders, so all three steps rewrite every field
         * and listener from the new user.
         */
        fun bind(vipUser: NewRecommendUser)  {
            bindUserInfo(vipUser,itemView)
            updateAttentionButton(vipUser, itemView)
            bindFollowClick(vipUser, itemView)
        }

        /**
         * Maps the attribute code to an icon. An empty code becomes "5", so "" and "5" share one
         * icon, and "1" to "4" each get their own. Anything else, such as "7", gets the unknown
         * icon. The view passed in may be the icon ImageView itself, because View.findViewById
         * also matches the view it is called on.
         */
        fun setSexIcon(sex: String, view: View) {
            var sexual = sex
            if (TextUtils.isEmpty(sexual)) {
                sexual = "5"
            }
            if (TextUtils.equals("1", sexual)) {
                view.findViewById<ImageView>(R.id.iv_user_attr).setImageResource(R.drawable.sex_vip_list_t)
            } else if (TextUtils.equals("2", sexual)) {
                view.findViewById<ImageView>(R.id.iv_user_attr).setImageResource(R.drawable.sex_vip_list_p)
            } else if (TextUtils.equals("3", sexual)) {
                view.findViewById<ImageView>(R.id.iv_user_attr).setImageResource(R.drawable.sex_vip_list_h)
            } else if (TextUtils.equals("4", sexual)) {
                view.findViewById<ImageView>(R.id.iv_user_attr).setImageResource(R.drawable.sex_vip_list_bi)
            } else if (TextUtils.equals("5", sexual)) {
                view.findViewById<ImageView>(R.id.iv_user_attr).setImageResource(R.drawable.sex_vip_list_ser)
            } else {
                view.findViewById<ImageView>(R.id.iv_user_attr).setImageResource(R.drawable.sex_vip_list_unknown)
            }
            view.findViewById<ImageView>(R.id.iv_user_attr).visibility = View.VISIBLE

        }

        /**
         * Attended users get the already-focused text with all compound drawables removed. Others
         * get the focus text with a plus drawable on the left and 3dp of padding converted to
         * pixels and truncated by toInt.
         */
        private fun updateAttentionButton(user: NewRecommendUser, view: View) {
            if (user.isAttention) {
                view.findViewById<TextView>(R.id.iv_attention_btn).text =
                    view.context.resources.getString(R.string.already_focused)
                view.findViewById<TextView>(R.id.iv_attention_btn).setCompoundDrawables(null, null, null, null)

            } else {
                view.findViewById<TextView>(R.id.iv_attention_btn).text =
                    view.context.resources.getString(R.string.focus)
                view.findViewById<TextView>(R.id.iv_attention_btn)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_recommend_plus, 0, 0, 0)
                view.findViewById<TextView>(R.id.iv_attention_btn).compoundDrawablePadding =
                    CommonUtil.dpToPx(view.context.resources, 3f).toInt()
            }
        }

        /**
         * A new listener is attached on every bind, so a click targets the user shown now rather
         * than one from a recycled row.
         */
        private fun bindFollowClick(user: NewRecommendUser, view: View) {
            view.findViewById<TextView>(R.id.iv_attention_btn).setOnClickListener(
                VipFollowClickListener(
                this@NewRecommendViewHolder, user, view))
        }



        private fun bindUserInfo(user: NewRecommendUser, view: View) {
            view.findViewById<TextView>(R.id.tv_vip_username).text = user.userName
            view.findViewById<TextView>(R.id.tv_user_attr).text = user.ageAndConstellation
            view.findViewById<TextView>(R.id.tv_vip_intro).text = user.intro

            with(view) {
                // Tapping anywhere on the row opens this user's profile.
                setOnClickListener(UserProfileClickListener(user,view))
                ImageUtil.getInstance(context).imageLoader
                        .displayImage(CommonUtil.vipTypePicUrl(user.vipTypePicIdMD5),
                                findViewById<ImageView>(R.id.iv_user_viptype), ImageUtil.getInstance(context).avatarOptions)

                // The avatar URL is built from the head picture MD5 and loaded with plain options,
                // while the VIP badge above uses the avatar options.
                ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.headPicUrl(user.userHeadMD5),
                        findViewById<CircleCardImageView>(R.id.iv_vip_user), ImageUtil.plainOptions())


                val sex = user.attribute
                setSexIcon(sex, findViewById<ImageView>(R.id.iv_user_attr))
            }
        }

    }
}
