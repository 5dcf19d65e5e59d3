/*
 * Builds a user card in a live room. The constructor inflates the layout, wires the
 * dismiss-on-background tap and routes the head, share and edit taps to onClick. fillUserData then
 * loads the profile on the io scheduler and showUser fills the card on the main thread. Only the
 * kick button's visibility depends on call order: setLiveOwner can both show and hide it, while
 * setAction and setReportV only hide it. For a hide to stick, setLiveOwner must be called before
 * them.
 */
package com.android.yooyang.live.view.popwindow

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.data.UserBaseInfo
import com.android.yooyang.data.chat.GetUserBaseRequest
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.CommonUtil
import com.squareup.picasso.Picasso
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The card of one user in a live room: head, name, level, sign and follow counts, read with
 * getHomeBaseInfo.do. The setters choose what the viewer may do and return the popup, so a room
 * builds the card in one chain. onClick gets the taps on the head (tagged with the user id), the
 * share icons and "edit my profile".
 */
class LiveUserPopWindow(val activity: Activity, val userId: String?, val onClick: View.OnClickListener?) : PopupWindow() {

    val tv_title: TextView
    private val ivHead: ImageView
    private val tvAttention: TextView
    private val tvKick: TextView
    private val tvReport: TextView

    init {
        contentView = View.inflate(activity, R.layout.pop_live_user, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView.setOnClickListener { dismiss() }
        // The empty listener consumes taps on the card itself, so only taps outside it reach the
        // root listener and close the popup.
        contentView.findViewById<View>(R.id.ll_live_user_card).setOnClickListener { }
        tv_title = contentView.findViewById(R.id.tv_title)
        ivHead = contentView.findViewById(R.id.iv_user_avater)
        // The tag lets the onClick receiver read whose head was tapped.
        ivHead.tag = userId
        tvAttention = contentView.findViewById(R.id.tv_live_user_attention)
        tvAttention.text = "+ 关注"
        tvKick = contentView.findViewById(R.id.tv_live_user_kick)
        tvKick.text = "踢出"
        tvKick.visibility = View.GONE
        tvReport = contentView.findViewById(R.id.tv_live_user_report)
        tvReport.text = "举报"
        contentView.findViewById<TextView>(R.id.tv_edit_my_profile).text = "编辑资料"
        for (id in intArrayOf(R.id.iv_user_avater, R.id.iv_share_wx, R.id.iv_share_wx_cicle, R.id.iv_share_qq,
                R.id.iv_share_qq_z, R.id.iv_share_sn, R.id.tv_edit_my_profile)) {
            // A head tap leaves the card open. The share and edit taps close it after onClick has
            // run.
            contentView.findViewById<View>(id).setOnClickListener { view ->
                onClick?.onClick(view)
                if (view.id != R.id.iv_user_avater) {
                    dismiss()
                }
            }
        }
    }

    /**
     * With a null or empty id no request is made and the card keeps its layout defaults. The
     * result arrives later, after this has returned the popup for chaining.
     */
    fun fillUserData(): LiveUserPopWindow {
        if (TextUtils.isEmpty(userId)) {
            return this
        }
        RetrofitService.getInstance().api.getHomeBaseInfo(GetUserBaseRequest(userId!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UserBaseInfo>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(info: UserBaseInfo?) {
                        // A null body or a non-zero result is ignored, so the card keeps its
                        // defaults. Errors are only printed.
                        if (info == null || info.result != 0) {
                            return
                        }
                        showUser(info)
                    }
                })
        return this
    }

    private fun showUser(info: UserBaseInfo) {
        tv_title.text = info.userName
        if (!TextUtils.isEmpty(info.headImgMD5)) {
            Picasso.with(activity).load(CommonUtil.getHeadPicUrl(info.headImgMD5)).into(ivHead)
        }
        contentView.findViewById<ImageView>(R.id.iv_live_user_level)
                .setImageDrawable(UserLevelHelper.getUserLevelSmallIcon(info.userLevel))
        contentView.findViewById<TextView>(R.id.tv_live_user_sign).text = info.sign
        // A missing follow count or fan count is shown as 0.
        contentView.findViewById<TextView>(R.id.tv_live_user_follow).text =
                "关注 " + (info.followNum ?: "0") + "   粉丝 " + (info.beFollowNum ?: "0")
        // An already-followed user gets the disabled followed state straight away.
        if (info.isFoucus == 1) {
            showAttentioned()
        }
    }

    /** The room owner and its admins may kick the user out. */
    fun setLiveOwner(isOwner: Boolean): LiveUserPopWindow {
        // This both shows and hides the kick button, so calling it after setAction or setReportV
        // can show kick again.
        tvKick.visibility = if (isOwner) View.VISIBLE else View.GONE
        return this
    }

    /** The card of the anchor's own self: share and edit instead of follow, report and kick. */
    fun setAction(isSelf: Boolean): LiveUserPopWindow {
        if (isSelf) {
            contentView.findViewById<View>(R.id.ll_live_user_share).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.tv_edit_my_profile).visibility = View.VISIBLE
            tvAttention.visibility = View.GONE
            tvReport.visibility = View.GONE
            tvKick.visibility = View.GONE
        }
        return this
    }

    /** The anchor of the room cannot be kicked out of it. */
    fun setReportV(isAnchor: Boolean): LiveUserPopWindow {
        if (isAnchor) {
            tvKick.visibility = View.GONE
        }
        return this
    }

    /**
     * Unlike kick and report, a follow tap does not close the card.
     */
    fun setAttentionBtnClickListner(listener: View.OnClickListener): LiveUserPopWindow {
        tvAttention.setOnClickListener(listener)
        return this
    }

    fun setKickBtnClickListner(listener: View.OnClickListener): LiveUserPopWindow {
        // The card closes first, then the listener runs with the tapped view.
        tvKick.setOnClickListener {
            dismiss()
            listener.onClick(it)
        }
        return this
    }

    fun setReportUserClickListner(listener: View.OnClickListener): LiveUserPopWindow {
        tvReport.setOnClickListener {
            dismiss()
            listener.onClick(it)
        }
        return this
    }

    /**
     * Disables the button, so a followed user cannot be followed twice from this card.
     */
    fun showAttentioned() {
        tvAttention.text = "已关注"
        tvAttention.isEnabled = false
    }
}
