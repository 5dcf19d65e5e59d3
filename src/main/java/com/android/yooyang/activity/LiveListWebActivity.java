/*
 * Web screen for the live list. It takes a URL from the url extra or, failing that, from the
 * intent's data string with lesdo: swapped for http:. It appends user, share and entry parameters
 * and loads the result in the inherited webView. optionUrl routes a URL: app schemes go to native
 * screens, http(s) stays in the webView, and anything else goes to the system. Share results go to
 * the ShareManager's share API before the base class sees them.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.ShareManager;
import com.android.yooyang.util.UriRouter;
import com.android.yooyang.util.UserSession;

//直播列表
public class LiveListWebActivity extends BaseWebViewActivity {

    private static final String TAG = SingleShareHtmlWebActivity.class.getSimpleName();

    private String taobaoUrl;
    /**
     * Entry-source codes. The received value is passed to the page as enterType, and 10 is used
     * when the intent has no from extra.
     */
    public static final int FROM_HOT = 0;
    public static final int FRIENDS_DEAD = 1;
    public static final int FROM_HOT_DEAD = 2;
    public static final int FROM_GROUD = 3;
    public static final int FROM_MATCH = 4;
    public static final int FROM_LANCH = 5;
    private int from;
    private boolean isShare;

    /**
     * Starts the intent only when routing produced one; a null intent is ignored.
     */
    private void optionIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }
    /**
     * Callers supply only the page URL, so from falls back to 10 and isShare to true in onCreate.
     */
    public static void startLiveListActivity(Context cxt, String url) {
        Intent intent = new Intent(cxt, LiveListWebActivity.class);
        intent.putExtra("url", url);
        cxt.startActivity(intent);
    }

    /**
     * Appends isShare (1 or 0), enterType (from) and userId, in that order, to the url field.
     * onCreate must have set url and added the user params before calling this.
     */
    private String optionUrlWithParm(int is) {

        String result = UriRouter.appendParam(url, "isShare", is);
        result = UriRouter.appendParam(result, "enterType", from);
        result = UriRouter.appendParam(result, "userId", UserSession.getInstance(this).userId);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share SDK results come back through onActivityResult, so they go to the active share API
        // first when one exists.
        if (ShareManager.getInstance().getShareApi() != null) {
            ShareManager.getInstance().getShareApi().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setSingleLine();
        title_right_btn.setImageResource(R.drawable.xxwa_share);
        url = getIntent().getStringExtra("url");
        taobaoUrl = getIntent().getStringExtra("taobaoUrl");
        // Deep-link fallback: every lesdo: in the data string is replaced by http:, so the web
        // view loads it as a web page.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getDataString();
            Logger2.debug("url :" + url);
            url = url.replace("lesdo:", "http:");
            Logger2.debug("url :" + url);
        }
        from = getIntent().getIntExtra("from", 10);
        url = UriRouter.appendUserParams(url);
        isShare = getIntent().getBooleanExtra("isShare", true);

        // The share flag becomes 1 when sharing is allowed and 0 otherwise.
        String u = optionUrlWithParm(isShare ? 1 : 0);
        webChromeClient = new LiveWebChromeClient(this, nonVideoLayout, videoLayout, loadingView, webView);
        webChromeClient.setOnToggledFullscreen(new FullscreenToggleCallback(this));
        webView.setDownloadListener(new LiveDownloadListener(this));
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(u);
        Logger2.debug(u);
        webView.setWebViewClient(new LiveWebViewClient(this));
        initListener();

        if (!isShare) {
            title_right_btn.setVisibility(View.GONE);
        }
        title_right_btn.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_web;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_actions, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is consumed by returning true, so no item reaches the default handling.
        item.getItemId();
        return true;
    }


    /**
     * The schemes lesdo and lesdoweb go through UriRouter to an app screen. URLs starting with
     * http: or https: load in this webView. Any other scheme opens through ACTION_VIEW, and a
     * missing handler is caught and printed. The outer try catches failures while parsing or
     * routing.
     */
    public void optionUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String sch = uri.getScheme();
            if (TextUtils.equals(sch, "lesdo") || TextUtils.equals(sch, "lesdoweb")) {
                Intent intent = UriRouter.routeJump(this, uri);
                optionIntent(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                webView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListener() {
    }

}
