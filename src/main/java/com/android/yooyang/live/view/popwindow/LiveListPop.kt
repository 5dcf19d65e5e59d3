package com.android.yooyang.live.view.popwindow

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import com.android.yooyang.R
import com.android.yooyang.support.AppConfig
import com.android.yooyang.util.UserSession

/**
 * The live room's list page (the web page of the room's contribution list), shown over the lower
 * part of the room. A tap on the dimmed part closes it.
 */
class LiveListPop(val activity: Activity, val liveUserId: String?) : PopupWindow() {

    init {
        contentView = View.inflate(activity, R.layout.pop_live_web_list, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView.setOnClickListener { dismiss() }
        val webView = contentView.findViewById<WebView>(R.id.wv_live_list)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(AppConfig.h5BaseUrl + "liveList.html?liveUserId=" + (liveUserId ?: "")
                + "&userId=" + UserSession.getInstance(activity).userId)
    }
}
