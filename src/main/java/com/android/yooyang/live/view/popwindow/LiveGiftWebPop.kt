package com.android.yooyang.live.view.popwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow

/**
 * Plays a web gift (a gift whose animation is a web page) over the whole live room, on a
 * transparent page that does not take touches from the room.
 */
class LiveGiftWebPop @SuppressLint("SetJavaScriptEnabled") constructor(val activity: Activity, val url: String) : PopupWindow() {

    init {
        val webView = WebView(activity)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        contentView = webView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = false
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        webView.loadUrl(url)
    }

    override fun dismiss() {
        super.dismiss()
        (contentView as? WebView)?.let {
            it.stopLoading()
            it.destroy()
        }
    }
}
