package com.android.yooyang.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.view.VideoEnabledWebChromeClient
import com.android.yooyang.view.VideoEnabledWebView
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Base of the in-app web pages. It inflates [layoutId] (a title bar with back and right buttons,
 * a progress bar, and the X5 web view with a container for full-screen video), turns on
 * JavaScript and DOM storage, and installs a chrome client that shows load progress and copies
 * the page title into [titleView]. Subclasses set [url] and load it; the "url" extra is taken as
 * the starting value. Downloads started by a page are handed to the system.
 *
 * The views are lateinit so Java subclasses and helpers see them as public fields as well as
 * through getters (getWebView(), getTitle_right_btn(), getSingle_pager(), getUrl()/setUrl()).
 */
abstract class BaseWebViewActivity : BaseActivity(), DownloadListener {

    lateinit var webView: VideoEnabledWebView
    lateinit var progressBar: ProgressBar
    lateinit var titleView: TextView
    lateinit var title_left_btn: ImageButton
    lateinit var title_right_btn: ImageButton
    lateinit var single_pager: View
    lateinit var nonVideoLayout: View
    lateinit var videoLayout: ViewGroup
    lateinit var loadingView: View
    lateinit var webChromeClient: VideoEnabledWebChromeClient
    lateinit var url: String

    /**
     * Layout with the views looked up in onCreate; subclasses may give their own.
     */
    protected open val layoutId: Int
        get() = R.layout.layout_simple_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        single_pager = findViewById(R.id.single_pager)
        title_left_btn = findViewById(R.id.title_left_btn) as ImageButton
        title_right_btn = findViewById(R.id.title_right_btn) as ImageButton
        titleView = findViewById(R.id.title_text) as TextView
        progressBar = findViewById(R.id.progressBar) as ProgressBar
        nonVideoLayout = findViewById(R.id.nonVideoLayout)
        videoLayout = findViewById(R.id.videoLayout) as ViewGroup
        loadingView = findViewById(R.id.videoLoading)
        webView = findViewById(R.id.webView) as VideoEnabledWebView

        url = intent.getStringExtra("url") ?: ""

        title_left_btn.setOnClickListener(BaseWebViewCloseListener(this))

        val settings = webView.settings
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)

        // Links stay inside this web view unless a subclass sets its own client.
        webView.setWebViewClient(WebViewClient())
        webChromeClient = WebViewProgressClient(this, nonVideoLayout, videoLayout, loadingView, webView)
        webView.setWebChromeClient(webChromeClient)
        webView.setDownloadListener(this)
    }

    /**
     * A file the page asks to download is opened by whatever app handles its address.
     */
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?,
                                 mimetype: String?, contentLength: Long) {
        if (url == null) {
            return
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.web_actions, menu)
        return true
    }

    /**
     * Share sends the page title and address to the system share sheet.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            val pageUrl = webView.url ?: url
            val send = Intent(Intent.ACTION_SEND)
            send.type = "text/plain"
            send.putExtra(Intent.EXTRA_SUBJECT, webView.title)
            send.putExtra(Intent.EXTRA_TEXT, pageUrl)
            startActivity(Intent.createChooser(send, webView.title ?: pageUrl))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back first leaves full-screen video, then goes back in the page history, then closes.
     */
    override fun onBackPressed() {
        if (webChromeClient.onBackPressed()) {
            return
        }
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    /**
     * Subclasses that tear the web view down themselves detach it first; one still attached is
     * blanked, detached and destroyed here.
     */
    override fun onDestroy() {
        if (!this::webView.isInitialized) {
            super.onDestroy()
            return
        }
        val parent = webView.parent
        if (parent is ViewGroup) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            parent.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }

    companion object {
        /** Int extra telling SimpleWebActivity which page to show. */
        const val web_type = "web_type"
        /** Keeps the address given in the "url" extra. */
        const val web_default = 0
        /** Red envelope introduction page. */
        const val web_double_about_redenvelope = 1
        /** Privacy page. */
        const val web_privacy = 2
        /** Live streaming rules page. */
        const val web_global_live = 3
        /** Page for users who are not logged in. */
        const val web_with_out_login = 4
    }
}
