/*
 * Drives one of three anchor-side popups, chosen by type at construction: the init block fills the
 * inflated layout and the title, and the later setters change text, the level icon and the
 * listeners. For a request popup the caller sets the connection info, optionally a Zego room and
 * sequence, then calls takePopuWindow to start a once-a-second Rx countdown observed on the main
 * thread. The countDown subscription is the shared state. Refuse, agree, setLayoutData and
 * reloadGetSecurity cancel it. Its completion, or a dismiss while it still runs, ends the request
 * through the Zego answer and TakeListener. Refuse and agree clear it before dismissing, so an
 * answered request never also reports takeEnd.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper
import com.android.yooyang.util.CommonUtil
import com.squareup.picasso.Picasso
import com.zego.zegoliveroom.ZegoLiveRoom
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The anchor's link-up (lianmai) windows. LIAN_MAI_APPLICATION: someone asks to link up; the
 * anchor agrees or refuses within REQUEST_SECONDS (counted from when the request came, the
 * elapsed seconds given), else the request lapses: the requester is told no through Zego when
 * setResultCodeNotLianmai was given, and TakeListener hears the end. LIAN_MAI_BEING: a link-up is
 * running. LIAN_MAI_NOT_POST: the switch whether viewers may ask at all.
 */
class LiveLianMaiPopWindow private constructor(val context: Context, val type: Int, val userId: String?, val userName: String?,
                                               val headMD5: String?, val elapsedSeconds: Long) : PopupWindow() {

    /**
     * The type values are compared in init and setTiteContent. Any value other than 2 or 3 is
     * handled as an application.
     */
    companion object {
        val LIAN_MAI_APPLICATION = 1
        val LIAN_MAI_BEING = 2
        val LIAN_MAI_NOT_POST = 3
        private const val REQUEST_SECONDS = 30L
    }

    /**
     * Called when a request ends unanswered: when the countdown completes, or when the popup is
     * dismissed while the countdown is still running.
     */
    interface TakeListener {
        fun takeEnd(connectLiveRoomId: String, seq: Int, fromUserID: String, fromUserName: String, isAnchor2Anchor: Boolean)
    }

    /**
     * Called by the refuse button after the countdown has been cancelled and before the popup
     * closes.
     */
    interface RefuseListener {
        fun refuseConnect(connectLiveRoomId: String, seq: Int, fromUserID: String, fromUserName: String, isAnchor2Anchor: Boolean)
    }

    /**
     * Called by the agree button after the countdown has been cancelled and before the popup
     * closes.
     */
    interface AgreeListener {
        fun agreeConnect(connectLiveRoomId: String, seq: Int, fromUserID: String, fromUserName: String, isAnchor2Anchor: Boolean)
    }

    constructor(context: Context, userId: String?, userName: String?, headMD5: String?, type: Int) :
            this(context, type, userId, userName, headMD5, 0L)

    /**
     * A null elapsedSeconds counts as 0, so the full REQUEST_SECONDS are given.
     */
    constructor(context: Context, userId: String?, userName: String?, headMD5: String?, type: Int, elapsedSeconds: Long?) :
            this(context, type, userId, userName, headMD5, elapsedSeconds ?: 0L)

    constructor(context: Context, type: Int) : this(context, type, null, null, null, 0L)

    /**
     * These five values are passed unchanged to every listener call. They stay empty or zero until
     * setConnectLiveInfo is called.
     */
    private var connectLiveRoomId = ""
    private var seq = 0
    private var fromUserID = ""
    private var fromUserName = ""
    private var isAnchor2Anchor = false
    private var takeListener: TakeListener? = null
    /**
     * The subscription is non-null and subscribed only while a request is waiting for an answer.
     * The dismiss method reads that state to decide whether the request lapsed.
     */
    private var countDown: Subscription? = null
    private var zegoLiveRoom: ZegoLiveRoom? = null
    /**
     * A value of -1 means no Zego answer is sent when the request lapses. Only
     * setResultCodeNotLianmai with a sequence of 0 or more turns the answer on.
     */
    private var zegoSeq = -1

    private val titleView: TextView
    private val stateView: TextView
    private val allowBox: CheckBox
    private val refuseButton: Button
    private val agreeButton: Button

    init {
        contentView = View.inflate(context, R.layout.pop_live_lianmai, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        titleView = contentView.findViewById(R.id.tv_lianmai_title)
        stateView = contentView.findViewById(R.id.tv_lianmai_state)
        allowBox = contentView.findViewById(R.id.cb_lianmai_allow)
        refuseButton = contentView.findViewById(R.id.btn_lianmai_refuse)
        agreeButton = contentView.findViewById(R.id.btn_lianmai_agree)
        refuseButton.text = "拒绝"
        agreeButton.text = "同意"
        contentView.findViewById<TextView>(R.id.tv_lianmai_name).text = userName ?: ""
        val head = contentView.findViewById<ImageView>(R.id.iv_lianmai_head)
        // With no head picture the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(headMD5)) {
            Picasso.with(context).load(CommonUtil.getHeadPicUrl(headMD5)).into(head)
        }
        when (type) {
            LIAN_MAI_BEING -> {
                titleView.text = "连麦中"
                contentView.findViewById<View>(R.id.ll_lianmai_buttons).visibility = View.GONE
            }
            LIAN_MAI_NOT_POST -> {
                titleView.text = "连麦设置"
                head.visibility = View.GONE
                allowBox.visibility = View.VISIBLE
                allowBox.text = "允许观众申请连麦"
                contentView.findViewById<View>(R.id.ll_lianmai_buttons).visibility = View.GONE
            }
            else -> titleView.text = "申请与你连麦"
        }
    }

    /**
     * Null strings are stored as empty strings, so the listeners always receive non-null values.
     */
    fun setConnectLiveInfo(connectLiveRoomId: String?, seq: Int, fromUserID: String?, fromUserName: String?, isAnchor2Anchor: Boolean) {
        this.connectLiveRoomId = connectLiveRoomId ?: ""
        this.seq = seq
        this.fromUserID = fromUserID ?: ""
        this.fromUserName = fromUserName ?: ""
        this.isAnchor2Anchor = isAnchor2Anchor
    }

    fun setTiteContent(isAnchor2Anchor: Boolean) {
        titleView.text = when (type) {
            LIAN_MAI_BEING -> if (isAnchor2Anchor) "与主播连麦中" else "连麦中"
            // The settings popup keeps its own title whatever the flag is.
            LIAN_MAI_NOT_POST -> titleView.text
            else -> if (isAnchor2Anchor) "【主播】申请与你连麦" else "申请与你连麦"
        }
    }

    /**
     * A link with another anchor shows the charm icon for the live level. Otherwise the small icon
     * for the user level is shown.
     */
    fun setLiveLianMaiAgreeLayoutData(uLiveLevel: Int, uLevel: Int, isAnchor2Anchor: Boolean) {
        contentView.findViewById<ImageView>(R.id.iv_lianmai_level).setImageDrawable(
                if (isAnchor2Anchor) UserLevelHelper.getUserUpCharmIcon(uLiveLevel) else UserLevelHelper.getUserLevelSmallIcon(uLevel))
    }

    /** Where no answer is given in time, the requester is told no through Zego. */
    fun setResultCodeNotLianmai(zegoLiveRoom: ZegoLiveRoom?, seq: Int, roomId: String?, pushUrl: String?) {
        this.zegoLiveRoom = zegoLiveRoom
        this.zegoSeq = seq
    }

    /** Starts the wait for the anchor's answer; the state line counts the seconds left. */
    fun takePopuWindow() {
        // Cancels any earlier countdown, so calling this twice does not run two timers.
        countDown?.unsubscribe()
        // The time left is clamped at zero. For example, an elapsed time of 12 gives 18, and 40
        // gives 0.
        val left = Math.max(0L, REQUEST_SECONDS - elapsedSeconds)
        stateView.text = left.toString() + "秒后自动拒绝"
        // With 18 left, interval emits ticks 0 to 17 and the text steps from 17 down to 0. With 0
        // left, take(0) completes at once and the request lapses.
        countDown = Observable.interval(1, TimeUnit.SECONDS)
                .take(left.toInt())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    stateView.text = (left - it - 1).toString() + "秒后自动拒绝"
                }, { it.printStackTrace() }, {
                    // The field is cleared before dismiss, so dismiss sees no running wait and
                    // does not report takeEnd a second time.
                    countDown = null
                    if (zegoSeq >= 0) {
                        zegoLiveRoom?.respondJoinLiveReq(zegoSeq, 1)
                    }
                    takeListener?.takeEnd(connectLiveRoomId, seq, fromUserID, fromUserName, isAnchor2Anchor)
                    dismiss()
                })
    }

    /** Stops the wait, as when the request was answered or withdrawn. */
    fun reloadGetSecurity() {
        countDown?.unsubscribe()
        countDown = null
    }

    /** After an agreed link-up: "live" for a link with an anchor, "fensi" with a fan. */
    fun setLayoutData(state: String) {
        // The wait is stopped first, so the later dismiss of a linked popup does not treat the
        // request as lapsed.
        reloadGetSecurity()
        stateView.text = if (state == "live") "已与主播连麦" else "已与粉丝连麦"
        contentView.findViewById<View>(R.id.ll_lianmai_buttons).visibility = View.GONE
    }

    fun setOnTakeListner(listener: TakeListener) {
        takeListener = listener
    }

    fun setLeftClickListner(listener: RefuseListener): LiveLianMaiPopWindow {
        refuseButton.setOnClickListener {
            reloadGetSecurity()
            listener.refuseConnect(connectLiveRoomId, seq, fromUserID, fromUserName, isAnchor2Anchor)
            dismiss()
        }
        return this
    }

    fun setRightBtnClickListner(listener: AgreeListener): LiveLianMaiPopWindow {
        agreeButton.setOnClickListener {
            reloadGetSecurity()
            listener.agreeConnect(connectLiveRoomId, seq, fromUserID, fromUserName, isAnchor2Anchor)
            dismiss()
        }
        return this
    }

    fun setContentClickListner(listener: View.OnClickListener): LiveLianMaiPopWindow {
        contentView.setOnClickListener(listener)
        // The empty listener consumes taps on the inner panel, so only taps on the surrounding
        // area reach the given listener.
        contentView.findViewById<View>(R.id.ll_lianmai_content).setOnClickListener { }
        return this
    }

    fun setPopupChecked(checked: Boolean) {
        allowBox.isChecked = checked
    }

    fun setCheckBoxClickListner(listener: CompoundButton.OnCheckedChangeListener): LiveLianMaiPopWindow {
        allowBox.setOnCheckedChangeListener(listener)
        return this
    }

    override fun dismiss() {
        // This is read before reloadGetSecurity clears the subscription. It is true only when a
        // countdown was running, so the popup was closed without an answer.
        val waiting = countDown?.isUnsubscribed == false
        reloadGetSecurity()
        if (waiting) {
            if (zegoSeq >= 0) {
                zegoLiveRoom?.respondJoinLiveReq(zegoSeq, 1)
            }
            takeListener?.takeEnd(connectLiveRoomId, seq, fromUserID, fromUserName, isAnchor2Anchor)
        }
        super.dismiss()
    }
}
