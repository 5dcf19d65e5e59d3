package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Web page of the agreement/privacy texts: the page given in the "url" extra, with load progress
 * and the page title in the title bar.
 */
public class PrivateWebActivity extends BaseWebViewActivity {

    public static Intent getLaunchIntent(Context context, String url) {
        Intent intent = new Intent(context, PrivateWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webChromeClient = new PrivateWebChromeClient(this, nonVideoLayout, videoLayout, loadingView, webView);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
    }
}
