package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.android.yooyang.R;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.ShareManager;
import com.android.yooyang.util.UriRouter;

/**
 * Plain web page for a link from the server (banners, live activities, tutor pages, the net error
 * help page). Started with the "url" extra and, from live rooms, "liveUserID", which is passed on
 * to the page as a query parameter. The page gets the user parameters appended; its own links go
 * through optionUrl; the title bar button shares the page.
 */
public class StaticWebActivity extends BaseWebViewActivity {
    private static final String TAG = StaticWebActivity.class.getSimpleName();

    public String SHARE_CONTENT;
    public String SHARE_TITLE;
    public String SHARE_TARGET_URL;

    public static void startStaticWebActvity(Context context, String url) {
        Intent intent = new Intent(context, StaticWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    final void fillShareData(String shareUrl) {
        if (TextUtils.isEmpty(SHARE_CONTENT)) {
            SHARE_CONTENT = " ";
        }
        if (TextUtils.isEmpty(SHARE_TITLE)) {
            SHARE_TITLE = webView.getTitle();
        }
        SHARE_TARGET_URL = shareUrl;
    }

    final void showSharePopupWindow() {
        ShareManager.getInstance().init(this);
        ShareManager.getInstance().showSharePopup(this, findViewById(R.id.single_pager),
                ShareManager.createShareInfo(SHARE_TITLE, SHARE_CONTENT, SHARE_TARGET_URL, ""), new StaticWebShareListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
        title_right_btn.setOnClickListener(new ShareClickListener2(this));

        url = UriRouter.appendUserParams(url);
        String liveUserId = getIntent().getStringExtra(UriRouter.PARAM_LIVE_USER_ID);
        if (!TextUtils.isEmpty(liveUserId)) {
            url = UriRouter.appendParam(url, UriRouter.PARAM_LIVE_USER_ID, liveUserId);
        }

        webChromeClient.setOnToggledFullscreen(new FullscreenToggleCallback3(this));
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new StaticWebViewClient(this));
        Logger2.d(url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            fillShareData(url);
            showSharePopupWindow();
        }
        return true;
    }

    /**
     * Every link the page opens comes here: the app's own scheme is routed to a screen, web
     * addresses load in place, anything else goes to the system.
     */
    public void optionUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), "lesdo") || TextUtils.equals(uri.getScheme(), "lesdoweb")) {
                Intent intent = UriRouter.routeJump(this, uri);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                webView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
