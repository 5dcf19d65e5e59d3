/*
 * Renders each VipUser row in a multitype list and keeps its follow button in step with the user's
 * isAttention flag. The holder's bind fills in the name, the age and constellation text, the
 * avatar, the VIP badge and the attribute icon. It then applies the current follow state and wires
 * the follow click. A click flips isAttention on the item, reports the user ID to the
 * FocusClickListener passed to the constructor, and redraws the button. Tapping the row opens a
 * profile screen, which one depending on the session user.
 */
package com.android.yooyang.adapter.provider

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.domain.user.VipUser
import com.android.yooyang.support.FocusClickListener
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.UserSession
import kotlinx.android.synthetic.main.vip_user_item.view.*
import me.drakeet.multitype.ItemViewProvider

class VipRecommendProvider(val recommendFocusClickListener: FocusClickListener) : ItemViewProvider<VipUser, VipRecommendProvider.VipRecommendViewHolder>() {
    override fun onBindViewHolder(holder: VipRecommendViewHolder, t: VipUser) {
        holder.bind(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VipRecommendViewHolder {
        // Because the parent passed is null, the root's XML layout params are not applied against
        // this parent.
        val rootView = inflater.inflate(R.layout.vip_user_item, null)
        return VipRecommendViewHolder(rootView)
    }

    inner class VipRecommendViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Follow state is applied before the click listener is set, so a recycled view shows this
         * item's state before any tap.
         */
        fun bind(vipUser: VipUser) {
            bindUserInfo(vipUser, view)
            applyAttentionState(vipUser, view)
            bindAttentionClick(vipUser, view)
        }

        /**
         * 显示性别按钮
         */
        fun bindSexIcon(sexual: String, view: View) {
            // An empty attribute falls back to "5", so it shows the same icon as code 5 rather
            // than the unknown icon.
            val sex = if (TextUtils.isEmpty(sexual)) {
                "5";
            } else {
                sexual;
            }
            // Codes "1" to "5" each pick their own drawable; any other string, such as "6", gets
            // the unknown icon.
            if (TextUtils.equals("1", sex)) {
                view.iv_user_attr.setImageResource(R.drawable.sex_vip_list_t)
            } else if (TextUtils.equals("2", sex)) {
                view.iv_user_attr.setImageResource(R.drawable.sex_vip_list_p)
            } else if (TextUtils.equals("3", sex)) {
                view.iv_user_attr.setImageResource(R.drawable.sex_vip_list_h)
            } else if (TextUtils.equals("4", sex)) {
                view.iv_user_attr.setImageResource(R.drawable.sex_vip_list_bi)
            } else if (TextUtils.equals("5", sex)) {
                view.iv_user_attr.setImageResource(R.drawable.sex_vip_list_ser)
            } else {
                view.iv_user_attr.setImageResource(R.drawable.sex_vip_list_unknown)
            }
            view.iv_user_attr.visibility = View.VISIBLE
        }

        //推荐关注
        private fun bindAttentionClick(user: VipUser, view: View) {
            view.iv_attention_btn.setOnClickListener {
                // The flag is flipped on the bound item before notifying, so the listener gets
                // only the user ID and the redraw reads the new state.
                user.isAttention = !user.isAttention
                recommendFocusClickListener.onFocusClickListener(user.userId)
                applyAttentionState(user, view)
            }
        }


        private fun bindUserInfo(user: VipUser, view: View) {
            view.tv_vip_username.text = user.userName
            view.tv_user_attr.text = user.getAgeAndConstellation()
            view.setOnClickListener {
                //点击查看会员的个人信息
                val vipUserId = user.userId
                val startUserId = vipUserId
                val starUserIdE = UserSession.getInstance(view.context).userId

                // If the row's user ID matches the session user ID, the own-profile screen opens;
                // otherwise the guest profile opens with the tag "推荐".
                val intent = if (TextUtils.equals(startUserId, starUserIdE)) {
                    ProfileAdvancedActivity.startProfileAdvActivity(view.context)
                } else {
                    ProfileGuestAdvancedActivity.startProfileGuestActivity(view.context, startUserId, "推荐")
                }
                view.context.startActivity(intent)
            }
            ImageUtil.getInstance(view.context).imageLoader.displayImage(
                    CommonUtil.getPicUrlByMd5(user.vipTypePicIdMD5), view.iv_user_viptype, ImageUtil.getInstance(view.context).avatarOptions)
            ImageUtil.getInstance(view.context).imageLoader.displayImage(CommonUtil.getPicUrlById(user.userPicId),
                    view.iv_vip_user, ImageUtil.plainOptions())
            bindSexIcon(user.userAttribute, view.iv_user_attr)
        }

        /**
         * Both branches set the text and the drawables, so a recycled view does not keep the
         * previous item's button look. The 3dp gap for the left plus icon is converted to pixels.
         */
        private fun applyAttentionState(user: VipUser, view: View) {
            if (user.isAttention) {
                view.iv_attention_btn.text = view.context.resources.getString(R.string.already_focused)
                view.iv_attention_btn.setCompoundDrawables(null, null, null, null)
            } else {
                view.iv_attention_btn.text = view.context.resources.getString(R.string.focus)
                view.iv_attention_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_recommend_plus, 0, 0, 0)
                view.iv_attention_btn.compoundDrawablePadding = CommonUtil.dpToPx((view.context.resources), 3f).toInt()
            }
        }
    }
}
