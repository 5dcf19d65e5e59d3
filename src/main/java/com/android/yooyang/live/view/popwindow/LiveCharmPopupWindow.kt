/*
 * Shows a full-screen charm card popup for one of three card kinds, chosen by an integer type,
 * with a matching text and image taken from resources. The constructor inflates the layout, fills
 * it through initView and sets touch behaviour, so the popup is ready to show once it is built.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.android.yooyang.R

class LiveCharmPopupWindow : PopupWindow {
    private var type: Int = 0
    private var context: Context

    constructor(context: Context, type: Int) : super(context) {
        this.context = context
        // type must be stored before initView runs, because initView reads it to pick the text and
        // image.
        this.type = type
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_user_level_charm, null)
        setContentView(view)
        initView(getContentView())
        isOutsideTouchable = true
        // The popup does not take focus, so key events such as back keep going to the window
        // underneath.
        isFocusable = false
    }

    protected fun initView(rootView: View) {
        // Only 0, 1 and 2 are handled; any other type leaves the text and image as the layout
        // defines them.
        when (type) {
            0 -> {
                rootView.findViewById<TextView>(R.id.tv_level).text = context.resources.getString(R.string.type_charm_0)
                rootView.findViewById<ImageView>(R.id.iv_level_image).background = context.resources.getDrawable(R.drawable.ic_level_card_dialong)
            }

            1 -> {
                rootView.findViewById<TextView>(R.id.tv_level).text = context.resources.getString(R.string.type_charm_1)
                rootView.findViewById<ImageView>(R.id.iv_level_image).background = context.resources.getDrawable(R.drawable.ic_year_card_dialong)
            }

            2 -> {
                rootView.findViewById<TextView>(R.id.tv_level).text = context.resources.getString(R.string.type_charm_2)
                rootView.findViewById<ImageView>(R.id.iv_level_image).background = context.resources.getDrawable(R.drawable.ic_month_card_dialong)
            }
        }


        // The OK button is the control in the content that closes the popup.
        rootView.findViewById<TextView>(R.id.tv_ok).setOnClickListener { view -> dismiss() }

        // MATCH_PARENT in both directions makes the popup cover the whole window it is shown over.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
