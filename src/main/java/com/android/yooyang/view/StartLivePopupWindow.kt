/*
 * Shows a bottom panel as a focusable popup that closes when a touch is released above the panel's
 * ll_bottom section. Init overrides the constructor's width and height, so the popup is always
 * MATCH_PARENT wide and WRAP_CONTENT tall.
 */
package com.android.yooyang.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.android.yooyang.R

class StartLivePopupWindow(private val context: Context, contentView: View, width: Int, height: Int) :
        PopupWindow(contentView, width, height) {
    private val TAG = "StartLivePopupWindow"
    private var isCardItem: Boolean = false

    init {
        init(contentView)
    }

    private fun init(contentView: View) {
        setContentView(contentView)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setFocusable(true)
        setAnimationStyle(R.style.AnimBottom)
        // Dismiss when the touch is released above the bottom panel
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Read on each event, in the same coordinates as event.y; with a top of 600, a
                // release at y 300 dismisses and one at 700 does not.
                val originalTop = contentView.findViewById<LinearLayout>(R.id.ll_bottom).top
                val height = event.y.toInt()
                if (event.action == MotionEvent.ACTION_UP) {
                    if (height < originalTop) {
                        dismiss()
                    }
                }
                // Returning true for ACTION_DOWN is what makes the later ACTION_UP reach this
                // listener.
                return true
            }
        })

    }

    /**
     * Both icons share one listener, which has to tell them apart by view id.
     */
    public fun setOnClickListener(onClickListener:View.OnClickListener) {
        contentView.findViewById<ImageView>(R.id.iv_video_live).setOnClickListener(onClickListener)
        contentView.findViewById<ImageView>(R.id.iv_radio_live).setOnClickListener(onClickListener)
    }

    override fun update() {
        super.update()
    }


}
