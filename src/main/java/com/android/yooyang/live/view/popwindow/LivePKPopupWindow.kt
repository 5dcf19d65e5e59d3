/*
 * Shows a full-screen popup for live PK invitations and applications, inflating one of three
 * layouts chosen by a type constant and wiring whichever of its views exist. Callers build it with
 * a secondary constructor, then chain the set…Listner methods, which return the same window, and
 * may call takePopuWindow to start a countdown shown on the refuse button. Every button handler
 * and the countdown's final tick dismiss the window first, and dismiss in turn cancels the
 * countdown and stops the frame animation. The listeners receive the room id, user id and name
 * from mInviteInfo, so those fields must be set before a click or timeout.
 */
package com.android.yooyang.live.view.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.live.model.PKInvitePopInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader
import com.android.yooyang.view.CircleCardImageView
import com.zego.zegoliveroom.ZegoLiveRoom
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The primary constructor alone inflates nothing; only the secondary constructors call initView.
 */
class LivePKPopupWindow(val context: Context) : PopupWindow() {

    private var mContext: Context? = null
    private var mType: Int? = null
    private var mContentView: View? = null
    private var tv_lian_mai_name: TextView? = null
    private var tv_lian_mai_name_level: ImageView? = null
    private var mAnimationDrawable: AnimationDrawable? = null
    private var live_animation: ImageView? = null
    private var function: CheckBox? = null
    private var btn_invate: TextView? = null
    private var ll_button: LinearLayout? = null
    private var tv_being_connected: TextView? = null
    /**
     * Passed as the seq argument to every listener callback.
     */
    private var mSeq: Int = 0

    /**
     * Defaults to true, is replaced by setLiveLianMaiAgreeLayoutData, and is forwarded to all
     * three listener interfaces.
     */
    private var mIsAnchor2Anchor: Boolean = true

    private var cancel: TextView? = null
    /**
     * Held together with so; reloadGetSecurity cancels and clears both only when both are set.
     */
    private var codeCountDownSub: Subscription? = null
    private var mConnectLiveRoomId: String? = null
    private var mZegoLiveRoom: ZegoLiveRoom? = null

    private var so: Subscriber<Long>? = null
    /**
     * Seconds already elapsed; takePopuWindow counts down from 30 minus this, or from 30 when it
     * is 0.
     */
    private var mTime: Long = 0
    private var seq: Int? = null

    /**
     * Source of the room id, user id, user name and avatar used by initView and by every listener
     * callback.
     */
    var mInviteInfo: PKInvitePopInfo? = null

    private var takeListener: TakeListener? = null


    /**
     * Delegates to the (context, type) constructor, which already runs initView while mInviteInfo
     * is still null; initView runs a second time here so the name and avatar come from the invite
     * info.
     */
    constructor(context: Context, inviteInfo: PKInvitePopInfo,type: Int) : this(context,type) {
        this.mContext = context
        this.mType = type
        this.mInviteInfo = inviteInfo
        initView()
    }

    constructor(context: Context,type: Int): this(context) {
        this.mContext = context
        this.mType = type
        initView()
    }

    companion object {
        /**
         * These values pick the layout inflated in initView.
         */
        val Pk_STATUS = 1   //pk状态
        val PK_APPLYING = 2 //pk申请
        val PK_BEING_INVITED = 3 //被邀请的pk
    }

    /**
     * Every button click and the timeout end here. A second call finds the countdown fields
     * already null and skips the unsubscribe.
     */
    override fun dismiss() {
        super.dismiss()
        reloadGetSecurity()
        if (mAnimationDrawable != null) {
            if (mAnimationDrawable!!.isRunning) {
                mAnimationDrawable!!.stop()
            }
        }
    }

    /**
     * Timeout path, reached from the countdown's last tick. It notifies takeListener with the
     * invite data (the !! throws if any of the three invite fields is null), answers the join
     * request through mZegoLiveRoom when one is held, stops the animation and closes the window.
     */
    private fun security() {
        if (mContentView != null && takeListener != null) {
            takeListener!!.takeEnd(mInviteInfo?.connectLiveRoomId!!,mSeq,mInviteInfo?.userID!!,mInviteInfo?.userName!!,mIsAnchor2Anchor)
        }
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom!!.respondJoinLiveReq(seq!!, 1)
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable!!.stop()
        }
        dismiss()
    }


    @SuppressLint("SetTextI18n")
    fun initView() {
        // Pk_STATUS, PK_BEING_INVITED and PK_APPLYING each pick a layout; any other type leaves
        // mContentView null, so the popup has no content and every later lookup is skipped.
        if (mType != null && mType == Pk_STATUS) {
            mContentView = View.inflate(context, R.layout.pw_anchor_lianmai_anchor, null)
        } else if(mType != null && mType == PK_BEING_INVITED){
            mContentView = View.inflate(context, R.layout.pw_live_application_lian_mai, null)
        }else if(mType != null && mType == PK_APPLYING){
            mContentView = View.inflate(context, R.layout.pw_live_being_lian_mai, null)
        }
        contentView = mContentView
        // The popup covers the whole window, and the soft input mode resizes it when a keyboard
        // appears.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        if (mContentView != null && mContentView!!.findViewById<View>(R.id.tv_lian_mai_name) != null) {
            tv_lian_mai_name = mContentView!!.findViewById<View>(R.id.tv_lian_mai_name) as TextView?
            if (tv_lian_mai_name != null) {
                // Shows an empty name when userName is null or empty, as on the first initView
                // pass from the three-argument constructor.
                tv_lian_mai_name!!.text = if (!TextUtils.isEmpty(mInviteInfo?.userName)) mInviteInfo?.userName else ""
            }
        }

        if (mContentView != null && mContentView!!.findViewById<View>(R.id.tv_lian_mai_name_level) != null) {
            tv_lian_mai_name_level = mContentView!!.findViewById<View>(R.id.tv_lian_mai_name_level) as ImageView?
        }

        //        加载头像
        if (mContentView != null && mContentView!!.findViewById<CircleCardImageView>(R.id.iv_user_imageView) != null) {
            val iv_imageView = mContentView!!.findViewById<View>(R.id.iv_user_imageView) as ImageView
            if (mInviteInfo?.userHead != null) {
                PicassoImageLoader.loadCircle(CommonUtil.getImageUrl(mInviteInfo?.userHead), iv_imageView)
            }
        }
        //        动画
        if (mContentView != null && mContentView!!.findViewById<View>(R.id.live_animation) != null) {
            // The cast to AnimationDrawable throws unless the live_animation image in the layout
            // carries a frame-animation drawable.
            live_animation = mContentView!!.findViewById<View>(R.id.live_animation) as ImageView?
            mAnimationDrawable = live_animation?.drawable as AnimationDrawable
        }

        if (mContentView != null && mContentView!!.findViewById<View>(R.id.ll_button) != null) {
            ll_button = mContentView!!.findViewById<View>(R.id.ll_button) as LinearLayout?
        }


        if (mContentView != null && mContentView!!.findViewById<View>(R.id.tv_being_connected) != null) {
            tv_being_connected = mContentView!!.findViewById<View>(R.id.tv_being_connected) as TextView?
        }
//        设置动画
        if (mAnimationDrawable != null) {
            // Runs as soon as the view is built; dismiss and security stop it.
            mAnimationDrawable!!.start()
        }

        if (mContentView != null && mContentView!!.findViewById<View>(R.id.cancel) != null) {
            cancel = mContentView!!.findViewById<View>(R.id.cancel) as TextView?
        }

        if (mContentView != null && mContentView!!.findViewById<View>(R.id.cb_lian_mai_check) != null) {
            function = mContentView!!.findViewById<View>(R.id.cb_lian_mai_check) as CheckBox
        }

        if (mContentView != null && mContentView!!.findViewById<View>(R.id.btn_invate_anchor) != null) {
            btn_invate = mContentView!!.findViewById<View>(R.id.btn_invate_anchor) as TextView
        }
    }

    fun reloadGetSecurity() {
        // Each reference is cleared after unsubscribing, so repeated calls do nothing.
        if (codeCountDownSub != null && so != null) {
            codeCountDownSub!!.unsubscribe()
            codeCountDownSub = null
            so!!.unsubscribe()
            so = null
        }
    }

    /**
     * 被邀请显示页面
     */
    fun setBeingInvitedContent() {
        // Needs invite_title and tv_being_connected in the inflated layout; the non-null casts
        // throw if either is missing.
        if(mContentView == null) return
        val tv_title = mContentView!!.findViewById<View>(R.id.invite_title) as TextView
        tv_title.text = "主播PK邀请"
        val tv_no_lian_mai_title = mContentView!!.findViewById<View>(R.id.tv_being_connected) as TextView
        tv_no_lian_mai_title.visibility = View.VISIBLE
        tv_no_lian_mai_title.text = "邀请你PK"
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    fun setCheckBoxClickListner(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener): LivePKPopupWindow {
        if (mContentView != null) {
            if (mContentView!!.findViewById<View>(R.id.cb_lian_mai_check) != null) {
                val cb = mContentView!!.findViewById<View>(R.id.cb_lian_mai_check) as CheckBox
                if (cb != null) {
                    cb!!.setOnCheckedChangeListener(onCheckedChangeListener)
                }
            }
        }
        return this
    }

    fun setContentClickListner(onClickListener: View.OnClickListener): LivePKPopupWindow {
        if (mContentView != null) {
            if (mContentView!!.findViewById<View>(R.id.rel_main) != null) {
                val rel = mContentView!!.findViewById<View>(R.id.rel_main) as ConstraintLayout
                if (rel != null) {
                    // Dismisses before forwarding the click, so the countdown is cancelled before
                    // the caller's listener runs.
                    rel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            dismiss()
                            onClickListener.onClick(view)
                        }
                    })
                }
            }
        }
        return this
    }

    fun setInvateClickListner(onClickListener: View.OnClickListener): LivePKPopupWindow {
        if(mContentView == null) return this
        // Requires btn_invate_anchor in the layout; the non-null cast throws otherwise.
        val invite_anchor = mContentView!!.findViewById<View>(R.id.btn_invate_anchor) as TextView
        invite_anchor.text = "邀请主播PK"
        invite_anchor.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
                onClickListener.onClick(v)
            }
        })
        return this
    }

    fun setLeftClickListner(refuseListener: RefuseListener): LivePKPopupWindow {
        if (mContentView != null) {
            if (mContentView!!.findViewById<View>(R.id.cancel) != null) {
                val cancel = mContentView!!.findViewById<View>(R.id.cancel) as TextView
                if (cancel != null) {
                    cancel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dismiss()
                            // Refusal sends the same five values as the agree button; mInviteInfo
                            // must hold connectLiveRoomId, userID and userName or the !! throws
                            // after the window has already closed.
                            refuseListener.refuseConnect(mInviteInfo?.connectLiveRoomId!!,mSeq,mInviteInfo?.userID!!,mInviteInfo?.userName!!,mIsAnchor2Anchor)
                        }
                    })
                }
            }
        }
        return this
    }

    /**
     * 请求连麦状态页面同意连麦之后的页面
     */
    fun setLiveLianMaiAgreeLayoutData(uLiveLevel: Int, uLevel: Int, isAnchor2Anchor: Boolean) {
        // Stored before the view checks, so the flag is kept even when there is no content view.
        mIsAnchor2Anchor = isAnchor2Anchor
        if (mContentView != null) {
            if (tv_being_connected != null) {
                tv_being_connected?.visibility = View.VISIBLE
            }
            if (tv_being_connected != null) {
                tv_being_connected?.text = "邀请你PK....."
            }
            if (ll_button != null) {
                ll_button?.visibility = View.VISIBLE
            }
            // The icon comes from the live level uLiveLevel and is shown only if the layout has
            // tv_lian_mai_name_level.
            val userUpCharmIcon = UserLevelHelper.getUserUpCharmIcon(uLiveLevel)
            if (tv_lian_mai_name_level != null) {
                tv_lian_mai_name_level?.setImageDrawable(userUpCharmIcon)
            }
        }
        // update() applies the visibility and icon changes to a popup that is already showing.
        update()
    }

    fun setOnTakeListner(takeListener: TakeListener) {
        this.takeListener = takeListener
    }

    /**
     * pk限制时候的页面
     */
    fun setPKStatusContent() {
        // Requires invite_title, tv_no_lian_mai_title, btn_invate_anchor and iv_user_level in the
        // layout; each non-null cast throws if its view is missing.
        if(mContentView == null) return
        val inviteTitle = mContentView!!.findViewById<View>(R.id.invite_title) as TextView
        inviteTitle.text = "PK申请"
        val tv_no_lian_mai_title = mContentView!!.findViewById<View>(R.id.tv_no_lian_mai_title) as TextView
        tv_no_lian_mai_title.visibility = View.INVISIBLE
        val invite_anchor = mContentView!!.findViewById<View>(R.id.btn_invate_anchor) as TextView
        invite_anchor.text = "邀请主播PK"
        val iv_user_level = mContentView!!.findViewById<View>(R.id.iv_user_level) as ImageView
        iv_user_level.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.ic_pk_status))
        // Top padding becomes 90 px regardless of its old value, while the bottom grows by 90: a
        // bottom of 10 becomes 100, so each further call adds another 90 to the bottom.
        iv_user_level.setPadding(iv_user_level.paddingLeft, 90, iv_user_level.paddingRight, iv_user_level.paddingBottom + 90)

    }

    fun setPopupChecked(cheked: Boolean) {
        // Throws if the layout has no cb_lian_mai_check, since function stays null.
        function!!.isChecked = cheked
    }

    /**
     * 设置同意的监听
     * @param agreeListener 同意连麦的监听
     */
    fun setRightBtnClickListner(agreeListener: AgreeListener): LivePKPopupWindow {
        if (mContentView == null) return this
        if (mContentView!!.findViewById<View>(R.id.submit) != null) {
            val submit = mContentView!!.findViewById<View>(R.id.submit) as TextView
            if (submit != null) {
                submit.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Closing first cancels the countdown before agreeConnect runs; the invite
                        // fields must be non-null or the !! throws.
                        dismiss()
                        agreeListener.agreeConnect(mInviteInfo?.connectLiveRoomId!!,mSeq,mInviteInfo?.userID!!,mInviteInfo?.userName!!,mIsAnchor2Anchor)
                    }
                })
            }
        }
        return this
    }

    fun takePopuWindow() {
        // With mTime 0 the countdown starts at 30; with mTime 10 it would start at 20.
        val time: Long = if (mTime == 0.toLong()) 30 else (30 - mTime)
        so = (object : Subscriber<Long>() {
            override fun onCompleted() {
                reloadGetSecurity()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                dismiss()
                reloadGetSecurity()
            }

            // aLong counts 0, 1, … 29. With time 30 the label reads 30S down to 1S, and the tick
            // where time - aLong is 1 (aLong 29, about thirty seconds in) ends the popup through
            // security. With time 20 that tick would be aLong 19, and dismiss cancels the
            // remaining ticks.
            override fun onNext(aLong: Long) {
                if (cancel != null) {
                    cancel?.text = "拒绝(" + (time - aLong) + "S)"
                }
                if (time - aLong == 1L) {
                    security()
                }
            }
        })!!

        // interval emits its first value after one second, take(30) caps the stream at thirty
        // ticks, and observing on the main thread lets onNext change the button text.
        codeCountDownSub = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(30)
                .subscribe(so)
    }

    /**
     * Returns the window unchanged, so it can sit in a call chain.
     */
    fun fillUserData(): LivePKPopupWindow {
        return this
    }

    /**
     * Called by security when the countdown reaches its last second.
     */
    interface TakeListener {
        fun takeEnd(connectLiveRoomId: String,seq: Int,fromUserID: String,fromUserName: String,
                    isAnchor2Anchor: Boolean)
    }

    /**
     * Called from the submit button after the window is dismissed.
     */
    interface AgreeListener {
        fun agreeConnect(connectLiveRoomId: String,seq: Int,fromUserID: String,fromUserName: String,isAnchor2Anchor: Boolean)
    }

    /**
     * Called from the cancel button after the window is dismissed.
     */
    interface RefuseListener {
        fun refuseConnect(connectLiveRoomId: String,seq: Int,fromUserID: String,fromUserName: String,isAnchor2Anchor: Boolean)
    }
}
