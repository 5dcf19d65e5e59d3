/*
 * Makes a span of text clickable so that a tap starts PrivateActivity with "type" 1 through the
 * stored Context. It draws bold, with no underline, in a fixed opaque color.
 */
package com.android.yooyang.util

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.android.yooyang.activity.PrivateActivity

import org.jetbrains.anko.startActivity

class PrivateTypeOneSpan internal constructor(internal val context: Context) : ClickableSpan() {

    override fun onClick(widget: View) {
        context.startActivity<PrivateActivity>("type" to 1)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false //去除下划线
        // Alpha 255 means no transparency.
        ds.setARGB(255, 255, 98, 65) //设置颜色
        ds.typeface = Typeface.DEFAULT_BOLD//加粗
    }

}
