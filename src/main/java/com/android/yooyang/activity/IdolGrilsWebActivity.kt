/*
 * Shows a web page in the base web view screen. The page's URL comes from the intent and gets the
 * signed-in user's ID and client fields appended. Callers build that intent with createIntent.
 * onCreate sets up the title bar before loading the URL. onDestroy tears the web view down before
 * the base class finishes.
 */
package com.android.yooyang.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.util.UserSession

class IdolGrilsWebActivity : BaseWebViewActivity() {

    private var idolUrl = ""

    override val layoutId: Int
        get() = R.layout.layout_simple_web

    private fun initUrl() {
        // Without the extra, nothing is loaded and idolUrl stays empty.
        if (intent.hasExtra(URL)) {
            idolUrl = intent.getStringExtra(URL)
            // Picks the separator for the added fields: a/b?x=1 becomes a/b?x=1&userID=..., while
            // a/b becomes a/b?userID=....
            if (idolUrl.contains("?")){
                webView.loadUrl("$idolUrl&userID=${UserSession.getInstance().userId}&os=android&version=1.0.0")
            }else{
                webView.loadUrl("$idolUrl?userID=${UserSession.getInstance().userId}&os=android&version=1.0.0")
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
        initUrl()
    }

    override fun onDestroy() {
        webView?.apply {
            // Loads blank content and clears history before detaching the view from its parent and
            // destroying it, all ahead of the base onDestroy.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            (parent as ViewGroup).removeView(webView)
            destroy()
        }
        super.onDestroy()
    }

    companion object {
        private val TAG = IdolGrilsWebActivity::class.java.simpleName
        private var URL = "url"
        /**
         * The URL is stored under the same key that initUrl reads back.
         */
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, IdolGrilsWebActivity::class.java)
            intent.putExtra(URL, url)
            return intent
        }
    }

}
