/*
 * Shows a full-screen popup for linking an audience member's mic with the anchor, in an idle
 * state, an in-call state or a waiting state. The secondary constructor stores the type and info
 * and then calls initView, which binds the views, picks the layout for the type and may override
 * the title when inviting the anchor. Callers chain setPostClickListner and
 * setCanclePostClickListner, then may call updateUIForWaitPost, which switches to the waiting look
 * and starts a 30-second countdown. The cancel listener must be set before updateUIForWaitPost,
 * because setting it stops any running countdown.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.live.model.AudiencePopInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader
import com.android.yooyang.util.UserSession
import com.android.yooyang.utilcode.util.StringUtils
import com.android.yooyang.utilcode.util.ToastUtils
import com.android.yooyang.view.NoMultiClickListener
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import java.util.concurrent.TimeUnit

/**
 * Description:连麦pop
 *
 */
class AudiencePopWindow(val context: Context) : PopupWindow() {
    /**
     * View references filled by initView; they stay null when only the primary constructor is
     * used, so the other methods then change nothing.
     */
    private var tv_title: TextView? = null
    private var btn_lianmai_post: Button? = null
    private var btn_lianmai_cancle_post: Button? = null
    private var mContentView: View? = null
    /**
     * Set only by the secondary constructor; used to build the timeout toast.
     */
    private var mContext: Context? = null
    private var iv_user_icon: ImageView? = null
    private var iv_user_level: ImageView? = null
    private var tv_user_name: TextView? = null
    private var iv_lianami_animation: ImageView? = null
    /**
     * Taken from the animation ImageView; the cast requires that view's drawable in the layout to
     * be an AnimationDrawable.
     */
    private var mAnimationDrawable: AnimationDrawable? = null
    private var tv_no_lian_mai_title: TextView? = null

    /**
     * initView and updateUIForWaitPost dereference this with !!, so it must be non-null before
     * either runs.
     */
    var audiencePopInfo:AudiencePopInfo?=null
    /**
     * 获取pop类型
     */
    fun getPopType(): Int {
        // A null type reads as 1 (LIAN_MAI_NO_PEOPLE_APPLICATION); after updateUIForWaitPost this
        // returns 3.
        return if (mType == null) 1 else mType!!
    }

    /**
     * 构造器
     * @param context
     * @param audiencePopInfo 其type取值 LIAN_MAI_ING:连麦中 LIAN_MAI_APPLICATION：观众申请连麦 LIAN_MAI_NO_PEOPLE_APPLICATION::连麦无人申请
     */
    constructor(context: Context,audiencePopInfo: AudiencePopInfo) : this(context) {
        mContext = context
        // Type and info are assigned before initView because initView reads both.
        this.mType=audiencePopInfo.type
        this.audiencePopInfo=audiencePopInfo
        initView()
    }

    fun initView() {
        mContentView = View.inflate(context, R.layout.pw_audience_lianmai_layout, null)
        contentView = mContentView
        // MATCH_PARENT makes the root background cover the screen, so rel_main catches taps
        // outside the card.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Each lookup is force-cast, so a missing ID in the layout throws here; after this, the
        // null checks below on these views always pass.
        tv_title = mContentView?.findViewById<TextView>(R.id.tv_title) as TextView
        iv_user_icon = mContentView?.findViewById<ImageView>(R.id.iv_user_icon) as ImageView
        iv_lianami_animation = mContentView?.findViewById<ImageView>(R.id.iv_lianami_animation) as ImageView
        tv_no_lian_mai_title = mContentView?.findViewById<TextView>(R.id.tv_no_lian_mai_title) as TextView
        btn_lianmai_post = mContentView?.findViewById<Button>(R.id.btn_lianmai_post) as Button
        btn_lianmai_cancle_post = mContentView?.findViewById<Button>(R.id.btn_lianmai_cancle_post) as Button
        iv_user_level=mContentView?.findViewById<ImageView>(R.id.iv_user_level) as ImageView
        tv_user_name=mContentView?.findViewById<TextView>(R.id.user_department_name) as TextView
        if (iv_lianami_animation != null) {
            mAnimationDrawable = iv_lianami_animation!!.drawable as AnimationDrawable
        }
        // Idle state: placeholder icon and hint text. INVISIBLE keeps the animation's space, while
        // GONE removes the level icon and name.
        if (mType==LIAN_MAI_NO_PEOPLE_APPLICATION){
            tv_title?.text = "与主播连麦互动"
            iv_user_icon?.setImageResource(R.drawable.popup_not_lian_mai)
            tv_no_lian_mai_title?.visibility=View.VISIBLE
            iv_lianami_animation?.visibility=View.INVISIBLE
            iv_user_level?.visibility=View.GONE
            tv_user_name?.visibility=View.GONE
        }else {//正在和xxx通话中（被邀请或者邀请中）
            tv_no_lian_mai_title?.visibility=View.GONE
            // If the name is empty, the title keeps the layout's default text.
            if (audiencePopInfo!!.userName!=null&& !TextUtils.isEmpty(audiencePopInfo!!.userName)){
                tv_title?.text=StringUtils.highlightKeyword("正在和 ${audiencePopInfo?.userName} 通话中...",audiencePopInfo!!.userName)
            }
            if (audiencePopInfo!!.userHead!=null&&!TextUtils.isEmpty(audiencePopInfo!!.userHead)){
                PicassoImageLoader.loadCircle(CommonUtil.getImageUrl(audiencePopInfo!!.userHead), iv_user_icon!!)
            }
            iv_lianami_animation?.visibility=View.VISIBLE
            mAnimationDrawable?.start()
            if (iv_user_level!=null){
                iv_user_level?.visibility=View.VISIBLE
                // isLiver == 1 shows a charm icon from connULiveLevel; any other value shows the
                // normal level icon from connULevel.
                if (audiencePopInfo!!.isLiver==1){
                    iv_user_level?.setImageDrawable(UserLevelHelper.getUserUpCharmIcon(audiencePopInfo!!.connULiveLevel))
                }else {
                    iv_user_level?.setImageDrawable(UserLevelHelper.getUserLevelSmallIcon(audiencePopInfo!!.connULevel))
                }
            }
            if(tv_user_name!=null){
                tv_user_name?.visibility=View.VISIBLE
                tv_user_name?.text = audiencePopInfo!!.userName
            }

        }

        // Runs after either branch and replaces its title. PK wins over a normal invite, and if
        // isLiver is not 0 the title from the branch above stays.
        if(audiencePopInfo!!.isInviteAnchor){
            if(audiencePopInfo!!.isPk==1){
                tv_title?.text = "邀请主播PK"
            }else {
                if(audiencePopInfo!=null&&audiencePopInfo!!.isLiver==0){
                    tv_title?.text = "邀请主播连麦互动"
                }
            }
        }

        //黑屏点击消失管理
        val rel_main=mContentView?.findViewById<ConstraintLayout>(R.id.rel_main)
        // Tapping the dim background dismiss the popup; setCantDismiss and updateUIForWaitPost
        // change whether this background is clickable.
        rel_main?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 连麦取消回掉
     */
    private var cancleListener: NoMultiClickListener? = null
    /**
     * Keeps the listener so the countdown can fire it on timeout, and stops any running countdown,
     * so calling this after updateUIForWaitPost ends that countdown.
     */
    fun setCanclePostClickListner(onClickListener: NoMultiClickListener): AudiencePopWindow {
        val btncancle = mContentView?.findViewById<Button>(R.id.btn_lianmai_cancle_post)
        btncancle?.setOnClickListener(onClickListener)
        this.cancleListener = onClickListener
        cancleCountDown()
        return this
    }

    /**
     * 设置点击背景是否可关闭
     */
    fun setCantDismiss(isCanDismiss: Boolean) {
        val rel_main = mContentView?.findViewById<ConstraintLayout>(R.id.rel_main)
        // Passing true leaves the background clickable, so it can close the popup; false turns
        // this off.
        rel_main?.isClickable = isCanDismiss
    }

    /**
     * 连麦邀请回掉
     */
    fun setPostClickListner(onClickListener: NoMultiClickListener): AudiencePopWindow {
        val btn = mContentView?.findViewById<Button>(R.id.btn_lianmai_post)
        if (btn != null) {
            mContentView?.findViewById<Button>(R.id.btn_lianmai_post)!!.setOnClickListener(onClickListener)
        }

        return this
    }

    companion object {
        /**
         * Values for mType and AudiencePopInfo.type.
         */
        val LIAN_MAI_NO_PEOPLE_APPLICATION = 1
        val LIAN_MAI_APPLICATION = 2
        val LIAN_MAI_ING = 3
    }

    /**
     * Holds the running countdown so cancleCountDown can unsubscribe it.
     */
    private var countDownSub: Subscription?=null
    private var mType: Int? = null
    /**
     * 等待回复后ui和逻辑处理
     */
    fun updateUIForWaitPost() {
        if (mContentView != null) {
            // getPopType now reports 3.
            mType = LIAN_MAI_ING
            tv_no_lian_mai_title?.text=if (audiencePopInfo!!.isInviteAnchor)
                "正在发出邀请..." else "请求连麦中..."
            tv_no_lian_mai_title?.setTextColor(context.resources.getColor(R.color.C_0EBEB6))
            tv_no_lian_mai_title?.visibility = View.VISIBLE
            btn_lianmai_post?.visibility = View.GONE
            btn_lianmai_cancle_post?.visibility = View.VISIBLE
            iv_user_icon?.setImageResource(R.drawable.ic_normal_header)
            // When inviting the anchor, the anchor's avatar is shown; otherwise the image key is
            // the session's pushId.
            var userHead = if (audiencePopInfo!!.isInviteAnchor){
                audiencePopInfo!!.userHead
            } else {
                UserSession.getDefaultInstance().pushId
            }
            if (userHead != null && !TextUtils.isEmpty(userHead)) {
                PicassoImageLoader.loadCircle(CommonUtil.getImageUrl(userHead!!), iv_user_icon!!)
            }

            val rel_main = mContentView?.findViewById<ConstraintLayout>(R.id.rel_main)
            // Taps on the background are turned off while waiting.
            rel_main?.isClickable = false
            if (iv_user_level!=null){
                iv_user_level?.visibility=View.VISIBLE
                if (audiencePopInfo!!.isInviteAnchor){
                    iv_user_level?.setImageDrawable(UserLevelHelper.getUserUpCharmIcon(audiencePopInfo!!.connULiveLevel))
                }else {
                    // In the non-invite case userLevel is force-unwrapped and must be non-null.
                    iv_user_level?.setImageDrawable(UserLevelHelper.getUserLevelSmallIcon(audiencePopInfo!!.userLevel!!))
                }
            }

            if(tv_user_name!=null){
                tv_user_name?.visibility=View.VISIBLE
                tv_user_name?.text =if (audiencePopInfo!!.isInviteAnchor){
                    audiencePopInfo!!.userName
                } else {
                    UserSession.getDefaultInstance().name
                }
            }
           //开启倒计时
            countDownSub=Observable
                    .interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(30)
                    .subscribe(Action1<Long> { num ->
                        if(audiencePopInfo!!.isPk==1){
                            // The label counts down from 30 − 0 = 30 to 30 − 29 = 1 seconds.
                            btn_lianmai_cancle_post?.text = "取消PK（" + (30 - num) + "s）"
                        }else {
                            btn_lianmai_cancle_post?.text = "取消连麦（" + (30 - num) + "s）"
                        }
                        // Only the last tick matches (num = 29, 30 − 29 = 1), about 30 seconds in,
                        // and only when a cancel listener was set.
                        if (30-num.toLong()==1L&&cancleListener!=null){
                            val contentView = LayoutInflater.from(mContext?.applicationContext).inflate(R.layout.popup_lian_mai_toast_layout, null)
                            val textView=contentView.findViewById<TextView>(R.id.toast_tv_main)
                            textView.text="主播暂时无回应"
                            ToastUtils.makeCustomToast(mContext, contentView,false, Toast.LENGTH_LONG).show()
                            // Calls the listener with a null view, so it must accept null.
                            cancleListener?.onNoMultiClick(null)
                        }

                    }, Action1<Throwable> { throwable ->
                        throwable.printStackTrace()
                        // On error or after the 30th tick, the subscription reference is cleared.
                        cancleCountDown()
                    }, Action0 { cancleCountDown() })
            iv_lianami_animation?.visibility = View.VISIBLE
            // The animation may already be running from initView, so it is started only if idle.
            if(mAnimationDrawable!=null&& !mAnimationDrawable!!.isRunning){
                mAnimationDrawable!!.start()
            }

        }
        // Runs even when there is no content view; it refreshes the popup while it is showing.
        update()
    }

    fun cancleCountDown() {
        // A second call finds null and does nothing.
        if(countDownSub!=null){
            countDownSub!!.unsubscribe()
            countDownSub=null
        }
    }

}
