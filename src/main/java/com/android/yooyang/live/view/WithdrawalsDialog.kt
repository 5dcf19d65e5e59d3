package com.android.yooyang.live.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * Dialog of the withdraw flow over the earnings page, built from the given layout and theme. While
 * it shows, the page behind it (setParentView) is faded so the dialog stands out.
 */
class WithdrawalsDialog(context: Context, layoutRes: Int, themeRes: Int) : Dialog(context, themeRes) {

    private var parentView: View? = null

    init {
        setContentView(layoutRes)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnDismissListener { parentView?.alpha = 1f }
    }

    fun setParentView(view: View?) {
        parentView = view
    }

    override fun show() {
        super.show()
        parentView?.alpha = 0.5f
    }
}
