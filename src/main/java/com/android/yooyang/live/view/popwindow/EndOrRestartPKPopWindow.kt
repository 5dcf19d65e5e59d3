/*
 * Shows a full-screen popup for a PK between two users, with each user's avatar and name, a
 * looping animation and two buttons. The secondary constructors store both users' info, build the
 * view in initView and, unless the type is PKING, start a 30-second countdown shown on the left
 * button. Callers chain setCancelListener and the click setters on the returned instance. dismiss
 * stops the animation and the countdown so nothing keeps updating the closed window.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.live.model.EndOrRestartPopInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.PicassoImageLoader
import com.android.yooyang.utilcode.util.ToastUtils
import com.android.yooyang.view.NoMultiClickListener

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class EndOrRestartPKPopWindow(val context: Context) : PopupWindow() {

    private var mrightUserInfo: EndOrRestartPopInfo? = null
    private var mLeftUserInfo: EndOrRestartPopInfo? = null
    private var mContext: Context? = null
    private var mContentView: View? = null
    /**
     * Left at 0 by the two-info constructor, so that path always counts down and keeps the default
     * right-button text.
     */
    private var mType = 0 //100 pk中   200 pk结束
    private var tv_title: TextView? = null
    private var iv_head_left: ImageView? = null
    private var tv_name_left: TextView? = null
    private var iv_animation: ImageView? = null
    private var iv_head_right: ImageView? = null
    private var tv_name_right: TextView? = null
    private var btn_right: TextView? = null
    private var btn_left: TextView? = null

    private var mAnimationDrawable: AnimationDrawable? = null
    /**
     * Called only by the countdown when one second remains, not by the left button itself.
     */
    private var cancleListener: NoMultiClickListener? = null
    private var countDownSub: Subscription? = null

    companion object {
        val PK_END = 200
        val PKING = 100
    }

    /**
     * The user infos must be assigned before initView, which dereferences both with !!.
     */
    constructor(context: Context, leftInfo: EndOrRestartPopInfo, rightInfo: EndOrRestartPopInfo) : this(context) {
        mContext = context
        mLeftUserInfo = leftInfo
        mrightUserInfo = rightInfo
        initView()
        countdownSub()
    }

    constructor(context: Context, leftInfo: EndOrRestartPopInfo, rightInfo: EndOrRestartPopInfo, type: Int) : this(context) {
        mContext = context
        mType = type
        mLeftUserInfo = leftInfo
        mrightUserInfo = rightInfo
        initView()
        // In PKING mode no countdown runs, so the popup stays until the user acts or dismisses it.
        if(mType!= PKING){
            countdownSub()
        }

    }

    public fun setCancelListener(onClickListener: NoMultiClickListener): EndOrRestartPKPopWindow {
        cancleListener = onClickListener
        return this
    }


    /**
     * Safe to call repeatedly: after the first call the field is null and nothing happens.
     */
    public fun cancelCountDown() {
        if (countDownSub != null) {
            countDownSub?.unsubscribe()
            countDownSub = null
        }
    }

    /**
     * Starting again without cancelCountDown replaces the field and leaves the earlier
     * subscription running.
     */
    public fun countdownSub() {
        countDownSub = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(30 + 1)
                .subscribe({
                    btn_left?.text = "结束PK（${30 - it}s）"
                    // one second left with no answer: tell the user and treat it as cancelled
                    if (30 - it == 1L && cancleListener != null) {
                        val inflate = LayoutInflater.from(mContext?.applicationContext).inflate(R.layout.popup_lian_mai_toast_layout, null)
                        val tv = inflate.findViewById<TextView>(R.id.tv_desc)
                        tv.text = "主播暂时无回应"
                        ToastUtils.makeCustom(mContext, inflate, false, 1).show()
                        cancleListener?.onNoMultiClick(null)
                    }
                }, {
                    it.printStackTrace()
                    cancelCountDown()
                }, {
                    cancelCountDown()
                })
    }

    /**
     * Only has an effect after initView has created the buttons, which both secondary constructors
     * guarantee.
     */
    public fun setLeftClickListner(onClickListener: NoMultiClickListener): EndOrRestartPKPopWindow {
        btn_left?.setOnClickListener(onClickListener)
        return this
    }

    public fun setRightClickListner(onClickListener: NoMultiClickListener): EndOrRestartPKPopWindow {
        btn_right?.setOnClickListener(onClickListener)
        return this
    }

    /**
     * Stops the animation and the timer before closing the window.
     */
    override fun dismiss() {
        mAnimationDrawable?.stop()
        cancelCountDown()
        super.dismiss()
    }

    public fun initView() {
        mContentView = View.inflate(context, R.layout.pop_after_pk, null)
        contentView = mContentView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        tv_title = mContentView?.findViewById<View>(R.id.tv_result_title) as TextView
        iv_head_left = mContentView?.findViewById<View>(R.id.iv_head_left) as ImageView
        tv_name_left = mContentView?.findViewById<View>(R.id.tv_name_left) as TextView
        iv_animation = mContentView?.findViewById<View>(R.id.iv_live_animation) as ImageView
        iv_head_right = mContentView?.findViewById<View>(R.id.iv_head_right) as ImageView
        tv_name_right = mContentView?.findViewById<View>(R.id.tv_name_right) as TextView
        btn_right = mContentView?.findViewById<View>(R.id.submit) as TextView
        btn_left = mContentView?.findViewById<View>(R.id.cancel) as TextView
        // The cast on the next line requires this drawable to be an AnimationDrawable, or it
        // throws.
        iv_animation?.setImageResource(R.drawable.ani_pking_pop)
        mAnimationDrawable = iv_animation?.drawable as AnimationDrawable
        mAnimationDrawable?.start()
        tv_title?.text = "连麦PK"
        // The left avatar loads through ImageUtil with plain options, while the right one loads as
        // a circle through Picasso from a different URL helper.
        ImageUtil.getInstance(mContext).imageLoader.displayImage(CommonUtil.getHeadImageUrl(mLeftUserInfo!!.userHeadMD5), iv_head_left, ImageUtil.plainOptions())
        tv_name_left?.text = mLeftUserInfo?.userName
        PicassoImageLoader.loadCircle(CommonUtil.getImageUrl(mrightUserInfo!!.userHeadMD5), iv_head_right!!)
        tv_name_right?.text = mrightUserInfo?.userName
        if(mType== PKING){
            btn_right?.text = "继续PK"
        }
        val relMain = mContentView?.findViewById<ConstraintLayout>(R.id.rel_main)
        // Tapping the root layout closes the popup; setCantDismiss can switch this off.
        relMain?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Despite the name, true keeps the root clickable and so still dismissable; false stops its
     * click listener from firing.
     */
    public fun setCantDismiss(isCanDismiss: Boolean) {
        if (mContentView != null && mContentView?.findViewById<ConstraintLayout>(R.id.rel_main) != null) {
            val relMain = mContentView?.findViewById<ConstraintLayout>(R.id.rel_main)
            relMain?.isClickable = isCanDismiss
        }

    }
}
