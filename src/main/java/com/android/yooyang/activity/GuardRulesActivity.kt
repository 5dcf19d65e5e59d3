package com.android.yooyang.activity

import android.os.Bundle
import android.view.View
import com.android.yooyang.R
import com.android.yooyang.support.AppConfig
import com.android.yooyang.util.UriRouter

/**
 * Rules of the live-room guard, opened from the guard popup: the live rules page in a web view,
 * with the user parameters added the way the other rule pages get them.
 */
class GuardRulesActivity : BaseWebViewActivity() {

    override val layoutId: Int
        get() = R.layout.layout_simple_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setSingleLine()
        title_right_btn.visibility = View.GONE
        url = UriRouter.appendUserParams(AppConfig.ruleUrl)
        webView.loadUrl(url)
    }
}
