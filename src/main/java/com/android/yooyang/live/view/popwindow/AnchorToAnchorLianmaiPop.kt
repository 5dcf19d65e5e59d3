/*
 * Fills a full-screen popup for the anchor's link-up settings from the constructor arguments. The
 * checkbox reflects whether liveConnectStatus is 1, and the invite entry is enabled only when
 * uLiveLevel reaches allowAnchorConnLevel. Callers attach behaviour through the two chaining
 * setters. A tap on the backdrop dismisses the popup, while taps on the panel do not.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R

/**
 * The anchor's link-up sheet: whether other anchors may ask to link up (liveConnectStatus 1 is
 * allowed), and inviting an anchor, which needs a live level of at least allowAnchorConnLevel.
 */
class AnchorToAnchorLianmaiPop(val context: Context, val uLiveLevel: Int, val allowAnchorConnLevel: Int, liveConnectStatus: Int) : PopupWindow() {

    private val allowBox: CheckBox
    private val inviteView: TextView

    init {
        contentView = View.inflate(context, R.layout.pop_anchor_lianmai, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The content fills the screen, so a click on it outside the panel dismisses the popup.
        contentView.setOnClickListener { dismiss() }
        // The empty listener takes the panel's clicks, so taps inside it do not reach the
        // backdrop's dismiss.
        contentView.findViewById<View>(R.id.ll_anchor_lianmai).setOnClickListener { }
        allowBox = contentView.findViewById(R.id.cb_anchor_lianmai_allow)
        allowBox.text = "允许其他主播向我发起连麦"
        // The initial state is set before any listener is attached, so it does not fire
        // setCheckBoxClickListner's listener.
        allowBox.isChecked = liveConnectStatus == 1
        inviteView = contentView.findViewById(R.id.tv_anchor_lianmai_invite)
        inviteView.text = "邀请主播连麦"
        // For level 5 against a requirement of 8, the invite is disabled, dimmed to 0.4 and the
        // tip shows Lv.8. At level 8 or above, the tip is empty.
        val canInvite = uLiveLevel >= allowAnchorConnLevel
        inviteView.isEnabled = canInvite
        inviteView.alpha = if (canInvite) 1f else 0.4f
        contentView.findViewById<TextView>(R.id.tv_anchor_lianmai_tip).text =
                if (canInvite) "" else "魅力等级达到Lv." + allowAnchorConnLevel + "才能邀请主播连麦"
    }

    /**
     * Returns this so the calls can be chained; the listener fires on each later toggle.
     */
    fun setCheckBoxClickListner(listener: CompoundButton.OnCheckedChangeListener): AnchorToAnchorLianmaiPop {
        allowBox.setOnCheckedChangeListener(listener)
        return this
    }

    /**
     * The popup is dismissed before the caller's listener runs. A disabled invite view does not
     * deliver the click.
     */
    fun setInvateClickListner(listener: View.OnClickListener): AnchorToAnchorLianmaiPop {
        inviteView.setOnClickListener {
            dismiss()
            listener.onClick(it)
        }
        return this
    }
}
