/*
 * Shows a web page as an in-app screen that the page can share through the app's share popup.
 * onCreate builds the address from intent extras, registers ShareJsInterface as "control" and
 * loads the page. The page's script fills the shared SHARE_* fields through that interface. The
 * title-bar button, the share menu item and an "htmlShare" route all end in fillShareData followed
 * by showSharePopupWindow. Links the page opens go through optionUrl, which routes lesdo links,
 * loads web links in place and hands any other scheme to the system.
 */
package com.android.yooyang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import com.tencent.smtt.sdk.DownloadListener;
import android.webkit.JavascriptInterface;

import com.android.yooyang.R;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.ShareManager;
import com.android.yooyang.util.UriRouter;
import com.android.yooyang.util.UserSession;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

/**
 * html伪原生界面
 */
public class SingleShareHtmlWebActivity extends BaseWebViewActivity {


    private static final String TAG = SingleShareHtmlWebActivity.class.getSimpleName();
    /**
     * Read from the "isShare" extra, which defaults to true; when false the share action is hidden
     * and the page is told isShare=0.
     */
    private boolean isShare;
    private UMImage umImage;

    public static final int FRIENDS_DEAD=1;


    /**
     * Read from the "from" extra, which defaults to 10 when absent, and sent to the page as
     * enterType.
     */
    private int from;


    public static final int  FROM_GROUD=3;

    public static final int  FROM_MATCH=4;

    public static final int  FROM_LANCH=5;

    public static final int  FROM_HOT_DEAD=2;

    public static final int  FROM_HOT=0;
    String taobaoUrl;

    /**
     * These are written by page script through ShareJsInterface and read by fillShareData and
     * showSharePopupWindow, so whatever the page sets last before a share is what gets shared.
     */
    public String SHARE_CONTENT;
    public String SHARE_IMAGE_URL;
    public String SHARE_TITLE;
    public String SHARE_TARGET_URL;




    /**
     * 注意thread问题
     */
    class ShareJsInterface {
        @JavascriptInterface
        public void setShareTitle(String shareTitle) {
            SHARE_TITLE = shareTitle;
        }

        @JavascriptInterface
        public void setShareContent(String shareContent) {
            SHARE_CONTENT = shareContent;
        }

        @JavascriptInterface
        public void setShareImageUrl(String shareImageUrl) {
            SHARE_IMAGE_URL = shareImageUrl;

        }


    }

    /**
     * Fills gaps just before sharing: an empty content becomes a single space and an empty title
     * falls back to the page's current title. Values the page has already set are kept. The target
     * is whatever URL the caller passes in.
     */
    final void fillShareData(String shareURL) {
        if (TextUtils.isEmpty(SHARE_CONTENT)) {
            SHARE_CONTENT = " ";
        }
        if (TextUtils.isEmpty(SHARE_TITLE)) {
            SHARE_TITLE = webView.getTitle();
        }


        SHARE_TARGET_URL = shareURL;
        umImage = new UMImage(this, R.drawable.ic_share);
    }


    /**
     * Handles the intent built for a lesdo link; a null intent means nothing to do.
     */
    private void optionIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        // An "htmlShare" route does not open a screen; it shares the current page address instead.
        if (TextUtils.equals(intent.getStringExtra("type"), "htmlShare")) {
            //predo:获取分享地址分享
            MobclickAgent.onEvent(this, "H5标题强制分享弹窗展示数");
            fillShareData(url);
            showSharePopupWindow();
        } else {
            startActivity(intent);
        }
    }

    /**
     * Adds isShare, enterType and userID to the address that is loaded. Example: isShare true and
     * no "from" extra give isShare=1 and enterType=10. The url field itself is left unchanged, so
     * shares use the address without these three parameters.
     */
    private String optionUrlWithParm(int isShare) {
        String baseUrl = url ;
        baseUrl = UriRouter.appendParam(baseUrl, "isShare", isShare);

        baseUrl=UriRouter.appendParam(baseUrl,"enterType", from);
        baseUrl=UriRouter.appendParam(baseUrl,"userID", UserSession.getInstance(this).userId);
        return baseUrl;
    }


    /**
     * Initialises the share manager before showing the popup, and anchors the popup on the
     * single_pager view.
     */
    final void showSharePopupWindow() {

        ShareManager.getInstance().init(this);
        ShareManager.getInstance().showSharePopup(this, findViewById(R.id.single_pager), ShareManager.createShareInfo(SHARE_TITLE, SHARE_CONTENT, SHARE_TARGET_URL, SHARE_IMAGE_URL), new ShareResultCallback(this));
    }

    /**
     * Only opens when the "taobaoUrl" extra is non-empty; the copy button's work is done by
     * TaobaoDialogClickListener.
     */
    private void showTaobaoUrlCopy() {
        if (!TextUtils.isEmpty(taobaoUrl)) {
            AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.LDDialogTheme);
            b.setTitle("您的淘口令已生成");
            b.setMessage(taobaoUrl + "复制这条信息，打开手淘");
            b.setNegativeButton("取消", null);
            b.setPositiveButton("复制", new TaobaoDialogClickListener(this));
            b.create().show();
        }
    }


    /**
     * Wraps a script in a javascript: URL, e.g. "f()" becomes "javascript:f();", for passing to
     * loadUrl.
     */
    public String getJavaScriptString(String str) {
        return "javascript:" + str + ";";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards results to the share API first, so a share started from this screen can finish
        // its callback flow before the base class sees the result.
        if(ShareManager.getInstance().getShareApi()!=null){
            ShareManager.getInstance().getShareApi().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_web;
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setSingleLine();
        title_right_btn.setImageResource(R.drawable.xxwa_share);
        // The "url" extra wins; the intent's data string is only used when that extra is empty.
        url = getIntent().getStringExtra("url");
        taobaoUrl = getIntent().getStringExtra("taobaoUrl");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getDataString();  //解析lesdo协议跳转过来的url,转换为http
            Logger2.d("url :" + url);
            url = url.replace("lesdo:", "http:");
            Logger2.d("url :" + url);
        }
        from=getIntent().getIntExtra("from", 10);

        /**
         * 填充公用参数
         */
        url = UriRouter.appendUserParams(url);


        isShare = getIntent().getBooleanExtra("isShare", true);
        int isShare_value = isShare ? 1 : 0;
        if (isShare_value == 0) {
            //关闭分享按钮
            findViewById(R.id.action_share).setVisibility(View.GONE);
        }

        final String finalUrl = optionUrlWithParm(isShare_value);

        // The interface is registered before loadUrl so page script can reach "control" from the
        // first load.
        webView.addJavascriptInterface(new ShareJsInterface(),"control");


        webChromeClient = new ShareWebChromeClient(this, nonVideoLayout, videoLayout, loadingView, webView);
        webChromeClient.setOnToggledFullscreen(new FullscreenCallback(SingleShareHtmlWebActivity.this));

        // Downloads are not handled in the WebView; the URL is handed to whatever app views it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(finalUrl);
        Logger2.d(finalUrl);
        // The WebViewClient is set after loadUrl has started the first load.
        webView.setWebViewClient(new SingleShareWebViewClient(this));
        initListener();

        //朋友圈分享
        title_right_btn.setOnClickListener(new ShareButtonClickListener(this));
    }

    private void initListener() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.web_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {

        fillShareData(url);
        showSharePopupWindow();

        }
        return true;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView along with the activity; the code-copy dialog is then offered again
        // on every resume while taobaoUrl is set.
        webView.onResume();
        //淘口令
        showTaobaoUrlCopy();
    }

    /**
     * Routes a link the page opens: a lesdo scheme goes to UriRouter and optionIntent, http or
     * https loads in this WebView, and any other scheme goes to an ACTION_VIEW intent. Errors,
     * such as no app handling that scheme, are printed and ignored.
     */
    public void optionUrl(String url) {
        try {

            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), "lesdo")) {
                final Intent intent = UriRouter.routeJump(this, uri);
                optionIntent(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                webView.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only starts the PhotoUploader singleton; no share data from this screen is passed to it.
     */
    public void shareHtml() {
        PhotoUploader.getInstance().start();
    }
}
