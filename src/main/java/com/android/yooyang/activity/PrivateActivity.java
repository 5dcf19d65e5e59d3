/*
 * Picks a title and a page from the type extra and shows that page in a WebView. Only type 2
 * selects privacy; any other value, or a missing extra, falls back to the agreement.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.support.AppConfig;

/**
 * The service agreement (extra "type" 1) or the privacy policy (type 2), as a page of the
 * site's H5 base.
 */
public class PrivateActivity extends BaseActivity {

    public static final int TYPE_AGREEMENT = 1;
    public static final int TYPE_PRIVACY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        boolean privacy = getIntent().getIntExtra("type", TYPE_AGREEMENT) == TYPE_PRIVACY;
        ((TextView) findViewById(R.id.tv_private_title)).setText(
                privacy ? R.string.private_title_privacy : R.string.private_title_agreement);
        findViewById(R.id.ib_private_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.wv_private);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // The file name is appended directly to AppConfig.h5BaseUrl, with no separator added.
        webView.loadUrl(AppConfig.h5BaseUrl + (privacy ? "privacy.html" : "agreement.html"));
    }
}
