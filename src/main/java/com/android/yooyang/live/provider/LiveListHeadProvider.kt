/*
 * Fills one row of a ranked list of users inside a RecyclerView. The provider creates a ViewHolder
 * for each row and binds it with a 1-based rank. The holder then sets the rank badge or number,
 * name, gold count, avatar, level icon, avatar-area height and background. The provider's tabId is
 * copied into every holder, and it decides both how the rank is shown and which level icon is
 * used. Tapping follow sends a request on a background thread. When the reply arrives on the main
 * thread, the row is updated only if the holder still shows the same entry, which is tracked in
 * boundLive.
 */
package com.android.yooyang.live.provider

import android.content.Intent
import android.graphics.Color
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
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.data.chat.CreateRSRequest
import com.android.yooyang.im.IMChatPushHelper
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.live.AudienceActivity2
import com.android.yooyang.lvb.model.LiveTopListByTypeBean
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.UiUtils
import com.android.yooyang.util.UserSession
import com.android.yooyang.utilcode.util.ToastUtils
import com.android.yooyang.utilcode.util.ToastUtils2
import com.android.yooyang.view.CircleCardImageView
import com.umeng.analytics.MobclickAgent

import me.drakeet.multitype.ItemViewProvider

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * tabId is the ranking type (see the inline note). Every holder this provider creates gets the
 * same value.
 */
class LiveListHeadProvider   //直播榜类型
    (val tabId: Int) : ItemViewProvider<LiveTopListByTypeBean.TopListDataBean, LiveListHeadProvider.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, live: LiveTopListByTypeBean.TopListDataBean) {
        // adapterPosition counts from 0, so adding 1 gives ranks starting at 1: the first row is
        // bound as rank 1.
        holder.onBindView(live, holder.adapterPosition + 1)
    }

    // Each new holder receives this provider's tabId, so all rows of one list share one display
    // mode.
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder = ViewHolder(tabId, inflater.inflate(R.layout.item_live_head, null))

    class ViewHolder(val tabId: Int, val view: View) : RecyclerView.ViewHolder(view) {

        // Holders are recycled, so a follow reply can arrive after this row shows another entry.
        // The success callback compares against this field before touching the views.
        private var boundLive: LiveTopListByTypeBean.TopListDataBean? = null

        // setViewData runs first because it styles tv_attention, which the action-view logic below
        // may show or hide. The later steps only touch the avatar, level icon, size and
        // background.
        fun onBindView(live: LiveTopListByTypeBean.TopListDataBean, cellPosition: Int) {
            boundLive = live
            setViewData(cellPosition, live)
            // Other users' rows get a live badge or follow state. The signed-in user's own row
            // shows none of the three action views.
            if (!TextUtils.equals(live.uId, UserSession.getInstance(null).userId)) {
                setLiveView(live, cellPosition)
            } else {
                view.findViewById<TextView>(R.id.tv_live).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_not_attention).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_attention).visibility = View.GONE
            }
            setImage(live, cellPosition)
            updataCellVipLevel(live)
            setCellHeight(cellPosition)
            setFisrtCellBg(cellPosition)
        }

        // Height in dp by rank: rank 1 gives 86, ranks 2 and 3 give 80, and every later rank gives
        // 75. The starting value of 80 is always replaced. For example, rank 5 gives 75 dp,
        // converted to pixels for the screen density.
        private fun setCellHeight(cellPosition: Int) {
            var heightNormal = 80
            if (cellPosition == 1) {
                heightNormal = 86
            } else if (cellPosition == 2 || cellPosition == 3) {
                heightNormal = 80
            } else {
                heightNormal = 75
            }
            val layoutHeight: Int = CommonUtil.dpToPx(view!!.context, heightNormal)//第一项86，二三项80，后面75
            // The params object read here is the same instance that is assigned back, so the
            // height and width set below change it. The width wraps content and only the height
            // follows rank.
            val linearParams = view.findViewById<RelativeLayout>(R.id.rl_image_level).layoutParams as RelativeLayout.LayoutParams //取头像区域当前的布局参数
            view!!.findViewById<RelativeLayout>(R.id.rl_image_level).layoutParams = linearParams
            linearParams.height = layoutHeight
            linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        }

        // Every branch passes resource 0, which removes any background from view_background
        // whatever the rank or tab.
        private fun setFisrtCellBg(cellPosition: Int) {
            if (cellPosition == 1) {
                if (tabId !== 7 && tabId !== 3 && tabId !== 5) {
                    view.findViewById<View>(R.id.view_background).setBackgroundResource(0)
                } else {
                    view.findViewById<View>(R.id.view_background).setBackgroundResource(0)
                }
            } else {
                view.findViewById<View>(R.id.view_background).setBackgroundResource(0)
            }
        }

        // For tabs 7, 3 and 5, ranks 1 to 3 show a medal image instead of a number, and rank 4 and
        // later show the rank as text. For any other tab the text is rank plus 3, so the first row
        // reads "4" and the second "5". Name and gold count are set in every case.
        private fun setViewData(cellPosition: Int, live: LiveTopListByTypeBean.TopListDataBean) {
            if (tabId === 7 || tabId === 3 || tabId === 5) {
                if (cellPosition < 4) {
                    when (cellPosition) {
                        1 -> view!!.findViewById<ImageView>(R.id.iv_live_level).setImageResource(R.drawable.metal_1)
                        2 -> view!!.findViewById<ImageView>(R.id.iv_live_level).setImageResource(R.drawable.metal_2)
                        3 -> view!!.findViewById<ImageView>(R.id.iv_live_level).setImageResource(R.drawable.metal_3)
                        else -> {
                        }
                    }
                    view!!.findViewById<ImageView>(R.id.iv_live_level).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_live_level).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_attention).setTextColor(itemView!!.context.resources.getColor(R.color.c_43bfb9))
                    view!!.findViewById<TextView>(R.id.tv_attention).background = itemView!!.context.resources.getDrawable(R.drawable.live_attention_bg)
                } else {
                    view!!.findViewById<TextView>(R.id.tv_live_level).text = cellPosition.toString()
                    view!!.findViewById<ImageView>(R.id.iv_live_level).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_live_level).visibility = View.VISIBLE
                    view!!.findViewById<CircleCardImageView>(R.id.data_list_image).background = view.context.resources.getDrawable(R.drawable.live_level_null_bg)
                    view!!.findViewById<LinearLayout>(R.id.ll_live_level_bg).setBackgroundColor(Color.TRANSPARENT)
                    view!!.findViewById<TextView>(R.id.tv_attention).setTextColor(itemView!!.context.resources.getColor(R.color.c_43bfb9))
                    view!!.findViewById<TextView>(R.id.tv_attention).background = itemView!!.context.resources.getDrawable(R.drawable.live_attention_bg)
                }
            } else {
                view!!.findViewById<TextView>(R.id.tv_live_level).text = (cellPosition + 3).toString()
                view!!.findViewById<ImageView>(R.id.iv_live_level).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_live_level).visibility = View.VISIBLE
                view!!.findViewById<CircleCardImageView>(R.id.data_list_image).background = view.context.resources.getDrawable(R.drawable.live_level_null_bg)
                view!!.findViewById<LinearLayout>(R.id.ll_live_level_bg).setBackgroundColor(Color.TRANSPARENT)
                view!!.findViewById<TextView>(R.id.tv_attention).setTextColor(itemView!!.context.resources.getColor(R.color.c_43bfb9))
                view!!.findViewById<TextView>(R.id.tv_attention).background = itemView!!.context.resources.getDrawable(R.drawable.live_attention_bg)
            }
            view!!.findViewById<TextView>(R.id.tv_name).text = live.uName
            view!!.findViewById<TextView>(R.id.tv_gold).text = live.doBiNumber
        }


        // Only reached for other users who are not live. Each bind sets a new click listener on
        // tv_attention, so a recycled row never keeps the previous entry's listener.
        fun setAttentionView(live: LiveTopListByTypeBean.TopListDataBean, cellPosition: Int) {
            //关注的时候显示的是已关注
            if (live.isFocus == 1) {
                // Per the note above, tv_not_attention is the already-followed label, so a
                // followed entry shows it with no button.
                view!!.findViewById<TextView>(R.id.tv_not_attention).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_live).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_attention).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.tv_not_attention).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_live).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_attention).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_attention).setOnClickListener {
                    // The analytics event is counted on every tap, before the request and whether
                    // or not it succeeds.
                    MobclickAgent.onEvent(UiUtils.getAppContext(), "live_rank_item_click_num")//直播榜单页item关注数
                    // Posts a follow for live.uId with type "1". The request runs on the io
                    // scheduler and results come back on the main thread, so the callbacks may
                    // touch views. The trailing empty lambda is the completion handler and does
                    // nothing.
                    RetrofitService.getInstance().api.createRS(CreateRSRequest(
                            live.uId, "1"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ resultInfo ->
                                if (resultInfo == null) {
                                    // A null reply counts as failure: a toast is shown and neither
                                    // the entry nor the row changes.
                                    ToastUtils2.showShort(view.context.getString(com.android.yooyang.R.string.social_attention_error))
                                    return@subscribe
                                }
                                if (resultInfo.result == 0) //成功
                                {
                                    // Marking the entry itself means a later rebind of this same
                                    // object shows the followed label without reloading the list.
                                    live.isFocus = 1
                                    // Identity comparison: the views change only if this holder is
                                    // still bound to the entry that was followed.
                                    if (boundLive === live) {
                                        view!!.findViewById<TextView>(R.id.tv_not_attention).visibility = View.VISIBLE
                                        view.findViewById<TextView>(R.id.tv_live).visibility = View.GONE
                                        view.findViewById<TextView>(R.id.tv_attention).visibility = View.GONE
                                    }

                                    // The confirmation popup and the IM notice run on any success,
                                    // even if the row now shows someone else.
                                    val bindingView = LayoutInflater.from(view.context).inflate(R.layout.popup_follow_social, null)
                                    val popupWindow = ToastUtils.createCustom(bindingView.context, bindingView, false)
                                    popupWindow.show()
                                    IMChatPushHelper.attention(live.uId)
                                }
                            }, { throwable ->
                                if (throwable != null) {
                                    // On error isFocus stays as it was, so the follow button
                                    // remains and the user can tap again.
                                    throwable.printStackTrace()
                                }
                                ToastUtils2.showShort(view.context.getString(com.android.yooyang.R.string.social_attention_error))
                            }) {}
                }
            }
        }

        fun setImage(live: LiveTopListByTypeBean.TopListDataBean, cellPosition: Int) {
            // The avatar URL is built from the entry's head hash. Tapping it opens a profile with
            // isComment set to true.
            ImageUtil.getInstance(view.context).imageLoader.displayImage(CommonUtil.getHeadUrl(live.uHeadMD5), view.findViewById<CircleCardImageView>(R.id.data_list_image), ImageUtil.getInstance(view!!.context).avatarOptions)
            view.findViewById<CircleCardImageView>(R.id.data_list_image).setOnClickListener { startProfileActivity(live.uId, true)}
        }

        // Only called for other users. A live user's badge opens AudienceActivity2 for their uid,
        // and a user who is not live falls back to the follow state.
        fun setLiveView(live: LiveTopListByTypeBean.TopListDataBean, cellPosition: Int) {
            if (live.isLive == 1) {
                view.findViewById<TextView>(R.id.tv_live).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_not_attention).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_attention).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_live).setOnClickListener {
                    AudienceActivity2.start(view!!.context, live.uId)
                }
            } else {
                setAttentionView(live, cellPosition)
            }
        }

        // For another user the guest profile opens with targetid. The second putExtra with key
        // "from" replaces the first, so the value sent depends only on isComment. From setImage
        // that is always "评论头像". The user's own id opens their own profile with no extras.
        fun startProfileActivity(liveListId: String, isComment: Boolean) {
            val intent: Intent
            if (!TextUtils.equals(liveListId, UserSession.getInstance(null).userId)) {
                intent = Intent(view.context, ProfileGuestAdvancedActivity::class.java)
                intent.putExtra("from", view.context.resources.getString(com.android.yooyang.R.string.statistics_userinfo_from_cardinfo))
                intent.putExtra("targetid", liveListId)
                intent.putExtra("from", if (isComment) "评论头像" else "帖子详情页头像")//统计用
            } else {
                intent = Intent(view.context, ProfileAdvancedActivity::class.java)
            }
            view.context.startActivity(intent)
        }

        // Tabs 0, 2, 4 and 6 show the charm icon from userLiveLevel. Every other tab shows the
        // small user-level icon from userLevel; for example, tabId 3 uses userLevel.
        fun updataCellVipLevel(live: LiveTopListByTypeBean.TopListDataBean) {
            if (tabId === 0) {
                view.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(UserLevelHelper.getUserUpCharmIcon(live.userLiveLevel))
            } else if (tabId === 2) {
                view.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(UserLevelHelper.getUserUpCharmIcon(live.userLiveLevel))
            } else if (tabId === 4) {
                view.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(UserLevelHelper.getUserUpCharmIcon(live.userLiveLevel))
            } else if (tabId === 6) {
                view.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(UserLevelHelper.getUserUpCharmIcon(live.userLiveLevel))
            } else {
                view.findViewById<ImageView>(R.id.iv_vip_level).setImageDrawable(UserLevelHelper.getUserLevelSmallIcon(live.userLevel))
            }
        }
    }

}
