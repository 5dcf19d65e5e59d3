/*
 * Shows a full-screen popup whose web view loads the help page at AppConfig.ruleUrl, with an OK
 * button that closes it. All views are looked up and wired once, in init.
 */
package com.android.yooyang.live.view.animation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.support.AppConfig
import com.android.yooyang.view.VideoEnabledWebChromeClient
import com.android.yooyang.view.VideoEnabledWebView

/**
 *  点点帮助弹框
 */
class LiveDoOneTimeHelpPopupWindow(val context: Context) : PopupWindow(context) {

    lateinit var tv_ok :TextView
    lateinit var web_live_do_help :VideoEnabledWebView

    init {
        // The content view must be set before initData runs, because initData looks up its
        // children in it.
        contentView = View.inflate(this.context, R.layout.pop_live_do_one_help, null)
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        height = RelativeLayout.LayoutParams.MATCH_PARENT
        val cd = ColorDrawable(0x0BFFFFFF)
        setBackgroundDrawable(cd)
        initData()
    }

    private fun initData() {
        tv_ok = contentView.findViewById<View>(R.id.tv_ok) as TextView
        web_live_do_help = contentView.findViewById<View>(R.id.web_live_do_help) as VideoEnabledWebView
        tv_ok.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // dialog消失
                dismiss()
            }
        })
        // An empty subclass, so the web view uses VideoEnabledWebChromeClient's behaviour
        // unchanged.
        web_live_do_help.setWebChromeClient(object : VideoEnabledWebChromeClient(){

        })
        // Loading starts at construction, before the popup is shown, so each new instance fetches
        // the page again.
        web_live_do_help.loadUrl(AppConfig.ruleUrl)
    }
}
