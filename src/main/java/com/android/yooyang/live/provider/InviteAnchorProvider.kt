/*
 * Binds InviteAnchorInfo entries into the rows of a multitype RecyclerView list of anchors who can
 * be invited. The provider hands its context, allowLevel and inviteType to every ViewHolder it
 * inflates. On each bind the holder fills in the avatar, name and live-type icon. It then uses
 * inviteType and the info's status fields to choose which of the invite button, not-invite label
 * and tip text to show, and paints the level badge. Tapping the invite button writes inviteType
 * into the info's pk field and posts the info on the hosting LiveActivity2's RxBus.
 */
package com.android.yooyang.live.provider

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.live.LiveActivity2
import com.android.yooyang.live.net.InviteAnchorInfo
import com.android.yooyang.util.PicassoImageLoader
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.UserSession
import com.android.yooyang.view.CircleCardImageView
import com.android.yooyang.view.NoMultiClickListener

import me.drakeet.multitype.ItemViewProvider

class InviteAnchorProvider(val mContext: Context, val allowLevel: Int, val inviteType: Int) : ItemViewProvider<InviteAnchorInfo, InviteAnchorProvider.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, t: InviteAnchorInfo) {
        holder.onBindView(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return ViewHolder(inflater.inflate(R.layout.item_invite_anchor_layout, parent, false), mContext, allowLevel, inviteType)
    }

    /**
     * Holds its own copies of the provider's values; mContext must be a LiveActivity2 for clicks
     * to work, because inviteAnchor casts it.
     */
    class ViewHolder(val view: View, val mContext: Context, val allowLevel: Int, val inviteType: Int) : RecyclerView.ViewHolder(view) {
        /**
         * Holders are reused, so each branch below sets the visibility of all four status views
         * (type icon, invite button, not-invite label, tips) itself; any path that skips a view
         * leaves the state from the previous row it showed.
         */
        fun onBindView(info: InviteAnchorInfo) {
            if (info.userHeadMD5 != null && !TextUtils.isEmpty(info.userHeadMD5)) {
                PicassoImageLoader.loadWithPlaceholder(CommonUtil.getImageUrl(info.userHeadMD5), view.findViewById<CircleCardImageView>(R.id.invite_anchor_head_icon), true)
            } else {
                view.findViewById<CircleCardImageView>(R.id.invite_anchor_head_icon).setImageResource(R.drawable.ic_normal_header)
            }
            view.findViewById<TextView>(R.id.invite_anchor_name).text = info.userName
            // liveType 1 picks the video drawable and 2 the audio one; any other value leaves
            // whatever drawable the icon already had.
            if (info.liveType == 1) {
                view.findViewById<ImageView>(R.id.invite_anchor_type_icon).setImageDrawable(mContext.resources.getDrawable(R.drawable.invite_anchor_video))
            } else if (info.liveType == 2) {
                view.findViewById<ImageView>(R.id.invite_anchor_type_icon).setImageDrawable(mContext.resources.getDrawable(R.drawable.invite_anchor_audio))
            }
            // Mode 0 decides from isLive, uLiveLevel against allowLevel, and connStatus; every
            // other inviteType decides from status alone.
            if (inviteType == 0){
                // With allowLevel 3, an info with isLive 1 and uLiveLevel 5 enters here; isLive 1
                // with uLiveLevel 2 fails this test and is not 0, so it falls to the last else and
                // shows the level tip, as does any isLive other than 0 or 1.
                if (info.isLive == 1 && info.uLiveLevel >= allowLevel){
                    // connStatus values other than -1, 1 and 2 match no branch, so none of the
                    // four views is set for them.
                    when(info.connStatus){
                        -1,1->{
                            view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.GONE
                            // Hidden when already invited or when the row is the current user; for
                            // example, isInvite 0 for another user shows the button and hides the
                            // not-invite label.
                            view.findViewById<TextView>(R.id.tv_invite).visibility = if (info.isInvite == 1 || info.userId == UserSession.getDefaultInstance().userId) View.GONE else View.VISIBLE
                            view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.VISIBLE
                            // Depends only on isInvite, so the user's own row with isInvite 0
                            // shows neither the button nor this label.
                            view.findViewById<TextView>(R.id.tv_not_invite).visibility = if (info.isInvite == 1) View.VISIBLE else View.GONE
                        }
                        2->{
                            view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.VISIBLE
                            view.findViewById<TextView>(R.id.tv_invite).visibility = View.GONE
                            view.findViewById<TextView>(R.id.tv_not_invite).visibility = View.GONE
                            view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.VISIBLE
                            view.findViewById<TextView>(R.id.tv_invite_tips).text = "正在PK中"
                            // c_43bfb9 marks active states here and in the status branch, while
                            // the unavailable states use c_B5DFD8.
                            view.findViewById<TextView>(R.id.tv_invite_tips).setTextColor(mContext.resources.getColor(R.color.c_43bfb9))

                        }
                    }
                }else if (info.isLive == 0){
                    view.findViewById<TextView>(R.id.tv_invite_tips).text = "主播未开播"
                    view.findViewById<TextView>(R.id.tv_invite_tips).setTextColor(mContext.resources.getColor(R.color.c_B5DFD8))
                    view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_invite).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_not_invite).visibility = View.GONE
                }else{
                    view.findViewById<TextView>(R.id.tv_invite_tips).text = "等级不达标"
                    view.findViewById<TextView>(R.id.tv_invite_tips).setTextColor(mContext.resources.getColor(R.color.c_B5DFD8))
                    view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_invite).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_not_invite).visibility = View.GONE
                }
            }else{
                // Statuses -2, -1, 1 and 2 show only the tip text; any other value, 0 included,
                // shows the invite button instead and hides the tip.
                when(info.status) {
                    -2 -> {
                        view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_not_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_invite_tips).text = "PK已关闭"
                        view.findViewById<TextView>(R.id.tv_invite_tips).setTextColor(mContext.resources.getColor(R.color.c_B5DFD8))
                    }
                    -1 -> {
                        // Like the isLive 0 case in mode 0, the not-live state also hides the type
                        // icon.
                        view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_not_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_invite_tips).text = "未开播"
                        view.findViewById<TextView>(R.id.tv_invite_tips).setTextColor(mContext.resources.getColor(R.color.c_B5DFD8))
                    }
                    1 -> {
                        view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_not_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_invite_tips).text = "正在PK中"
                        view.findViewById<TextView>(R.id.tv_invite_tips).setTextColor(mContext.resources.getColor(R.color.c_43bfb9))
                    }
                    2 -> {
                        view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_not_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_invite_tips).text = "正在连麦中"
                        view.findViewById<TextView>(R.id.tv_invite_tips).setTextColor(mContext.resources.getColor(R.color.c_43bfb9))
                    }
                    else -> {
                        view.findViewById<ImageView>(R.id.invite_anchor_type_icon).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_invite).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_not_invite).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_invite_tips).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_invite).text = "发起PK"
                        view.findViewById<TextView>(R.id.tv_invite).setTextColor(mContext.resources.getColor(R.color.c_43bfb9))
                        // Only a non-empty userId equal to the session's userId hides the button,
                        // and INVISIBLE rather than GONE keeps its space in the row layout.
                        if (!TextUtils.isEmpty(info.userId) && UserSession.getDefaultInstance().userId.equals(info.userId)){
                            view.findViewById<TextView>(R.id.tv_invite).visibility = View.INVISIBLE
                        }
                    }
                }
            }
            // The level badge is repainted on every bind from uLiveLevel, whatever branch ran
            // above.
            showAnchorRank(view.findViewById(R.id.invite_anchor_head_bg), view.findViewById(R.id.invite_anchor_level), info.uLiveLevel)
            // Each bind installs a new listener that replaces the previous one, so a click always
            // acts on the info this holder was bound to last.
            view.findViewById<TextView>(R.id.tv_invite).setOnClickListener(object : NoMultiClickListener() {
                override fun onNoMultiClick(v: View?) {
                    // pk is written on the list's own info object before posting, so the receiver
                    // reads this list's mode, and the value stays on the item afterwards.
                    info.pk = inviteType
                    inviteAnchor(info)
                }
            })
        }

        /**
         * The cast throws ClassCastException if the holder's context is not a LiveActivity2.
         */
        private fun inviteAnchor(info: InviteAnchorInfo) {
            (mContext as LiveActivity2).getRxBus().post(info)
        }

        /**
         * The background must be a GradientDrawable; mutate() gives this view its own drawable
         * state, so setColors does not recolor other views sharing the same resource.
         */
        private fun showAnchorRank(headBg: View, anchorLevelTv: TextView, anchorRank: Int) {
            (headBg.background.mutate() as GradientDrawable).let {
                it.setColors(UserLevelHelper.getUserHeaderBgColors(anchorRank))
                // The view then gets a fresh copy built from the constant state and mutated again;
                // the !! throws if getConstantState returns null.
                headBg.background = it.getConstantState()!!.newDrawable().mutate()
            }

            anchorLevelTv.text = anchorRank.toString()
            // letterSpacing exists only from API 21, so older devices keep the default spacing.
            if (Build.VERSION.SDK_INT >= 21) {
                anchorLevelTv!!.letterSpacing = -0.1f
            }
            // The badge background is chosen by rank through UserLevelHelper, matching the ring
            // colors set above.
            anchorLevelTv.background = UserLevelHelper.getUserHeaderLevelNumBg(anchorRank)
        }
    }
}
