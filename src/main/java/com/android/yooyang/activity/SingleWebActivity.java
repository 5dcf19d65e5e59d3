/*
 * Shows a web page built from intent extras, with page-driven sharing and routing of links the
 * page opens. onCreate may hide the title bar, adds user parameters plus memberType and day to the
 * address, registers WebShareJsInterface as "control" and loads the page. The page's script sets
 * the SHARE_* fields, and the share menu item runs fillShareData and then showSharePopupWindow.
 * optionUrl decides for each link whether to route it in the app, load it here (with a Referer
 * header for one payment host) or hand it to the system.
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
import com.tencent.smtt.sdk.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.android.yooyang.R;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.ShareManager;
import com.android.yooyang.util.UriRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览器Activity.
 * 通过intent启动,"url", "memberType","days"
 */
public class SingleWebActivity extends BaseWebViewActivity {
	private static final String TAG = SingleWebActivity.class
			.getSimpleName();

	/**
	 * Set by page script through WebShareJsInterface and read when the share popup is built.
	 */
	public String SHARE_CONTENT;
	public String SHARE_IMAGE_URL;
	public String SHARE_TITLE;
	public String SHARE_TARGET_URL;

	private boolean isShare;

	class WebShareJsInterface {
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
	 * An empty content becomes a single space, and an empty title falls back to the WebView's
	 * current page title. The target URL is always replaced by the argument.
	 */
	final void fillShareData(String shareURL) {
		if (TextUtils.isEmpty(SHARE_CONTENT)) {
			SHARE_CONTENT = " ";
		}
		if (TextUtils.isEmpty(SHARE_TITLE)) {
			SHARE_TITLE = getWebView().getTitle();
		}
		SHARE_TARGET_URL = shareURL;
        Logger2.d("shareURL" + shareURL);
	}

	/**
	 * Example: no extras give memberType=0 and day=1. Note that the "days" extra is sent under the
	 * key "day".
	 */
	private String optionUrlWithParm(String baseUrl, int memberType, int days) {
		baseUrl = UriRouter.appendParam(baseUrl, "memberType", memberType);
		baseUrl = UriRouter.appendParam(baseUrl, "day", days);
		return baseUrl;
	}

	final void showSharePopupWindow() {
        ShareManager.getInstance().init(this);
        // The image URL passed is empty, so an image URL set by the page is not used in this
        // popup.
        ShareManager.getInstance().showSharePopup(this, findViewById(R.id.single_pager), ShareManager.createShareInfo(SHARE_TITLE, SHARE_CONTENT, SHARE_TARGET_URL, ""), new SingleWebShareCallback(this));

	}

	/**
	 * Shows a toast only when Wi-Fi is unavailable, with a different text depending on whether
	 * mobile data is available; with Wi-Fi up it says nothing.
	 */
	public void checkNetworkStatus() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (!wifiInfo.isAvailable()) {
			if (mobInfo.isAvailable())
				Toast.makeText(this, "Mobile 3G ", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this, "No Network ", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_simple_web;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Lets the share API complete any pending share flow before the base class handles the
            // result.
            if(ShareManager.getInstance().getShareApi()!=null){
           ShareManager.getInstance().getShareApi().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View titlebar = findViewById(R.id.cardinfo_title);
		// The title bar is hidden only when the caller passes isHideTitleBar=true.
		boolean isToGone = getIntent().getBooleanExtra("isHideTitleBar", false);
		if (isToGone) {
			titlebar.setVisibility(View.GONE);
		}
        //改成分享按钮
		title_right_btn.setVisibility(View.GONE);
        title_right_btn.setImageResource(R.drawable.xxwa_share);
		url = getIntent().getStringExtra("url");
		url = UriRouter.appendUserParams(url);

		int memberType = getIntent().getIntExtra("memberType", 0);
		int days = getIntent().getIntExtra("days", 1);

		url = optionUrlWithParm(url, memberType, days);
		getWebView().setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		getWebChromeClient().setOnToggledFullscreen(new FullscreenToggleCallback2(this));
		getWebView().setWebChromeClient(getWebChromeClient());
		Logger2.d(url);
        // Registered before loadUrl so page script can call "control" on the first load.
        getWebView().addJavascriptInterface(new WebShareJsInterface(), "control");
		getWebView().loadUrl(url);

		// Links the page opens are handled by SingleWebViewClient, which is set after the first
		// load has started.
		getWebView().setWebViewClient(new SingleWebViewClient(this));

		//朋友圈分享
		title_right_btn.setOnClickListener(new SingleWebShareClickListener(this));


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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.web_actions, menu);
		return true;
	}

	/**
	 * A lesdo link that UriRouter cannot turn into an intent closes this screen instead of staying
	 * on the page.
	 */
	public void optionUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			if (TextUtils.equals(uri.getScheme(), "lesdo")) {
				final Intent intent = UriRouter.routeJump(this, uri);
				if (intent == null) {
					finish();
					return;
				}
				startActivity(intent);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				String host = uri.getHost();
				if ((host != null && host.equals("wx.tenpay.com"))||url.contains("weixin://")) {
					//微信支付页面
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("Referer", "https://pay.partner.example");
					// The page is loaded with an extra Referer header instead of the plain load
					// below.
					webView.loadUrl(url, extraHeaders);
					return;
				}
				webView.loadUrl(url);
			} else {
				try {
					// Non-web schemes are handed to the system, and a failure to find a handler is
					// printed and ignored.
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

}
