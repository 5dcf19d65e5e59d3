/*
 * Web view screen for a video identified by id. onCreate sets up the title bar and the full-screen
 * and page callbacks, then requests the video's details over OkHttp using the id passed in the
 * "url" extra. YouKuPlayUrlCallback handles the reply, and initPlayUrl posts a YouKuWebLoadTask to
 * the UI thread with a play URL. Sharing fills the SHARE fields from the web view and then shows a
 * share popup. optionUrl routes the links the page opens according to their scheme.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.yooyang.R;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.ShareManager;
import com.android.yooyang.util.UriRouter;
import com.xabber.android.data.Application;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class YouKuWebActivity extends BaseWebViewActivity {
    private final static String TAG = YouKuWebActivity.class.getSimpleName();
    /**
     * Share fields: fillShareData writes them, and showSharePopupWindow reads them to build the
     * share info.
     */
    public String SHARE_CONTENT;
    public String SHARE_TARGET_URL;
    public String SHARE_TITLE;
    private boolean isShare;
    /**
     * Puts the given value under the "url" extra; getYouKuLink later uses that value as the video
     * id in the API query.
     */
    public static void startYouKuWebActivity(Context content,String url) {
        Intent intent = new Intent(content, YouKuWebActivity.class);
        intent.putExtra("url", url);
        content.startActivity(intent);
    }

    /**
     * Shows a long toast only when wifi is unavailable: one message for mobile data, another when
     * neither network is available; when wifi is available it shows nothing.
     */
    public void checkNetworkStatus(){
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if(wifi.isAvailable()){
        }else if(mobile.isAvailable()){
            Toast.makeText(this,"Mobile 3G ",Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this,"No Network ",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds a GET request from AppConfig.youkuApiUrl plus the show endpoint and the video id, and
     * enqueues it, so the reply arrives asynchronously on an OkHttp worker thread.
     */
    public void getYouKuLink(){
        OkHttpClient client = ApiClient.getInstance(null).getClient();
        String url = AppConfig.youkuApiUrl + "v2/videos/show.json?client_id=YOUR_CLIENT_ID&video_id=" + getIntent().getStringExtra("url");
        Request request = new Request.Builder().get().url(url).build();
        client.newCall(request).enqueue(new YouKuPlayUrlCallback(this));
    }
    /**
     * Posts the load task through the application's runOnUiThread, so the web view work runs on
     * the UI thread whichever thread calls this.
     */
    public void initPlayUrl(final String playUrl){
        Application.getInstance().runOnUiThread(new YouKuWebLoadTask(this,playUrl));
    }
    /**
     * The content description is used only when it is set, so an earlier SHARE_CONTENT is kept
     * otherwise; the title and target URL are always overwritten.
     */
    final void fillShareData(String shareUrl) {
        CharSequence description = webView.getContentDescription();
        if(description != null) {
            SHARE_CONTENT = description.toString();
        }
        SHARE_TITLE = webView.getTitle();
        SHARE_TARGET_URL = shareUrl;
    }
    /**
     * Appends memberType and day query parameters through UriRouter and returns the resulting URL.
     */
    private String optionUrlWithParm(String url,int memberType,int day) {
        url= UriRouter.appendParam(url,"memberType",memberType);
        url= UriRouter.appendParam(url,"day",day);
        return url;
    }
    /**
     * Sets up the ShareManager singleton with this activity and shows the popup anchored on
     * single_pager; both share paths call fillShareData first so the SHARE fields are current.
     */
    final void showSharePopupWindow() {

        ShareManager.getInstance().init(this);
        ShareManager.getInstance().showSharePopup(this, findViewById(R.id.single_pager),
                ShareManager.createShareInfo(SHARE_TITLE, SHARE_CONTENT, SHARE_TARGET_URL, ""),new YouKuWebShareListener(this));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the share API first, when one exists, so a share flow started from
        // this screen receives its result.
        if (ShareManager.getInstance().getShareApi() != null) {
            ShareManager.getInstance().getShareApi().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View title_bar= findViewById(R.id.title_bar);
        // isHideTitleBar defaults to false, so the title bar shows unless the caller sets the
        // extra.
        if (getIntent().getBooleanExtra("isHideTitleBar",false)){
            title_bar.setVisibility(View.GONE);
        }
        title_right_btn.setImageResource(R.drawable.xxwa_share);
        // The share icon is set but hidden; sharing is reached through the options menu.
        title_right_btn.setVisibility(View.GONE);

        // Registers the full-screen callback on the base class's chrome client before installing
        // that client on the web view.
        webChromeClient.setOnToggledFullscreen(new YouKuFullscreenCallback(this));
        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new YouKuWebViewClient(this));

        title_right_btn.setOnClickListener(new YouKuShareListener(this));
        // The video request starts last, after the web view clients are installed.
        getYouKuLink();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_actions,menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the share action does anything, but true is returned for every item, which marks
        // each selection as handled.
        if(id == R.id.action_share) {
            fillShareData(this.url);
            showSharePopupWindow();
        }
        return true;
    }
    /**
     * Routes a link by scheme: lesdo links go through UriRouter, http and https links load in this
     * web view, and anything else goes to the system with ACTION_VIEW.
     */
    public void optionUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            // in-app scheme, routed to an activity
            if (TextUtils.equals(uri.getScheme(),"lesdo")){
                Intent intent = UriRouter.routeJump(this,uri);
                // When the router finds no target, the screen closes instead of staying on the
                // page.
                if(intent == null) {
                    finish();
                    return;
                }
                startActivity(intent);
            }else if( url.startsWith("http:")||url.startsWith("https:")) {
                webView.loadUrl(url);
            }else {
                // The inner try catches a missing handler app for the intent; in both catch blocks
                // the error is only printed.
                try {
                    Intent view_intent = new Intent("android.intent.action.VIEW",Uri.parse(url));
                    startActivity(view_intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
