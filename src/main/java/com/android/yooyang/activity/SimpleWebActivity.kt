/*
 * Shows one web page in a WebView whose URL is chosen from an integer intent extra. onCreate sets
 * up the title bar, resolves the URL, then loads it, and onDestroy tears the WebView down before
 * the base activity's own cleanup.
 */
package com.android.yooyang.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.util.UriRouter

/**
 * 简单的Webview页面，包含红包介绍页面和隐私页面
 *
 */
class SimpleWebActivity : BaseWebViewActivity() {
    companion object {
        private val TAG = SimpleWebActivity::class.java.simpleName
    }

    private var type: Int = 0

    override val layoutId: Int
        get() = R.layout.layout_simple_web

    /**
     * Maps the web_type extra to a string-resource URL with user params appended; with no extra,
     * web_default or an unmatched type, url keeps the value it already holds.
     */
    private fun initUrl() {
        if (intent.hasExtra(BaseWebViewActivity.web_type)) {
            type = intent.getIntExtra(BaseWebViewActivity.web_type, 0)
            if (type == BaseWebViewActivity.web_double_about_redenvelope) {
                url = UriRouter.appendUserParams(getString(R.string.statistics_red_envelope_introduce_url))
            } else if (type == BaseWebViewActivity.web_privacy) {
                url = UriRouter.appendUserParams(getString(R.string.statistics_privacy_url))
            } else if (type == BaseWebViewActivity.web_default) {
                // the default type keeps the current url
            } else if (type == BaseWebViewActivity.web_global_live) {
                url = UriRouter.appendUserParams(getString(R.string.statistics_live_url))
            } else if (type == BaseWebViewActivity.web_with_out_login) {
                url = UriRouter.appendUserParams(getString(R.string.statistics_wulin_url))
            }
        }
    }

    private fun initView() {
        titleView.setSingleLine()
        title_right_btn.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // initUrl must run before loadUrl so that the resolved url is the one loaded.
        initUrl()
        webView.loadUrl(url)
    }

    override fun onDestroy() {
        if (webView != null) {
            // Loads a blank page and clears history, then detaches the view from its parent so it
            // is out of the hierarchy when destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }

}
