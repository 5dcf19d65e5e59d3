/*
 * Hosts the member center in a web view, turning special links into native navigation or in-app
 * payments and refreshing the page after a payment. On create it sets the URL from the intent,
 * installs the download and web-view clients, fetches VIP info whose callback reloads the page
 * with member parameters, logs the entry source, and subscribes to the RxBus for WeChat pay
 * results. Alipay outcomes arrive through PayResultHandler and WeChat outcomes through
 * PayEventAction; both end in commonHandlePayResult. The needClearHistory flag is shared with
 * MemberWebViewClient so history is wiped once after a successful payment reload.
 */
package com.android.yooyang.member;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.yooyang.R;
import com.android.yooyang.activity.BaseWebViewActivity;
import com.android.yooyang.bus.RxBus;
import com.android.yooyang.googleplay.GooglePlayHelper;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.member.protocol.MemberVipInfoService;
import com.android.yooyang.pay.PayFailureDialog;
import com.android.yooyang.pay.PaySuccessPopup;
import com.android.yooyang.pay.model.ProductList;
import com.android.yooyang.pay2.PayManager;
import com.android.yooyang.paynew.protocol.LesDoPayError;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UriRouter;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.LogUtils;
import com.android.yooyang.view.VideoEnabledWebChromeClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MemberDetailWebActivity extends BaseWebViewActivity {
    private static final String TAG = "MemberDetailWebActivity";
    //------------Google play支付操作类----------//
    private GooglePlayHelper googlePalyHelper;
    private CompositeSubscription _subscriptions;
    private VideoEnabledWebChromeClient webChromeClient;

    /**
     * Returns the intent without starting it, so the caller must call startActivity; in this
     * class's own code only the url and from extras are read.
     */
    public static Intent startMemberDetailWebActicity(Context context, String url, boolean isHideTitleBar, int memberType, int days, String from) {
        Intent intent = new Intent(context, MemberDetailWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isHideTitleBar", isHideTitleBar);
        intent.putExtra("memberType", memberType);
        intent.putExtra("days", days);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Fills in AppConfig.memberCenterUrl as the page to open.
     */
    public static Intent startMemberDetailWebActicity(Context context, boolean isHideTitleBar, int memberType, int days, String from) {
        return startMemberDetailWebActicity(context, AppConfig.memberCenterUrl, isHideTitleBar, memberType, days, from);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitle_right_btn().setVisibility(View.GONE);
        // The URL must be set before loadWebView, whose callback reads getUrl() to build the
        // reloaded address.
        setUrl(getIntent().getStringExtra("url"));
        getWebView().setDownloadListener(new MemberDownloadListener(this));
        loadWebView();
        getWebView().setWebViewClient(new MemberWebViewClient(this));
        onEventFrom();
        //------------Google play支付操作类----------//
        if (TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore")) {
            googlePalyHelper = new GooglePlayHelper(MemberDetailWebActivity.this);
            googlePalyHelper.initGoogleService();
        }
        // handWxPayResult must follow this line, since it adds its subscriptions to
        // _subscriptions.
        _subscriptions = new CompositeSubscription();
        handWxPayResult();
    }

    /**
     * Set after a successful payment; MemberWebViewClient resets it and clears the web view
     * history on the next history update, dropping pages from before the reload.
     */
    boolean needClearHistory;

    /**
     * The outcome is decided by success alone; payType and error are not read here. Callers pass 1
     * for Alipay and 2 for WeChat.
     */
    final void commonHandlePayResult(int payType, boolean success, LesDoPayError error) {
        if (success) {
            PaySuccessPopup paySuccessPopup = new PaySuccessPopup(this);
            paySuccessPopup.showAtLocation(getSingle_pager(), Gravity.CENTER, 0, 0);
            needClearHistory = true;
            // Refetches VIP info so the page reloads with the new member type and days in its
            // parameters.
            loadWebView();
            // new Handler() binds to the calling thread's looper, so this method must run on a
            // thread that has one; the success popup is dismissed 3000 ms later.
            new Handler().postDelayed(new DialogDismissTask(this, paySuccessPopup), 3000L);
            MobclickAgent.onEvent(getApplicationContext(), "支付成功弹窗");
        } else {
            new PayFailureDialog(this).show(getSingle_pager());
            MobclickAgent.onEvent(getApplicationContext(), "支付未成功弹窗");
        }
    }

    /**
     * Publishing makes the stream connectable, so connect() is called only after the subscriber is
     * attached; both subscriptions go into _subscriptions so onDestroy can release them.
     */
    private void handWxPayResult() {
        ConnectableObservable<Object> publish = RxBus.getInstance().asObservable().publish();
        // PayEventTransformer keeps only WxPayResult objects and casts them; PayEventAction then
        // runs on the main thread.
        Subscription subscribe = publish.publish(new PayEventTransformer(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayEventAction(this));

        _subscriptions.add(subscribe);
        _subscriptions.add(publish.connect());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //------------Google play支付操作类----------//
        if (TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore")) {
            googlePalyHelper.helperDestroy();
        }
        // clear() unsubscribes the bus pipeline so no pay result reaches this activity after it is
        // destroyed.
        if (_subscriptions != null) {
            _subscriptions.clear();
        }
    }

    private void initMemberData() {
        String userId = UserSession.getInstance(null).userId;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        new MemberVipInfoService().enqueue(new MemberInfoCallback(this));
    }

    /**
     * Asynchronous: the page reload happens later in LoadWebViewCallback, and nothing loads if the
     * request returns null info.
     */
    private void loadWebView() {
        new MemberVipInfoService().enqueue(new LoadWebViewCallback(this));
    }

    public void onEventFrom() {
        String from = getIntent().getStringExtra("from");
        // Sends the from extra as the value of a Umeng event keyed by the statistics_member_from
        // string.
        MobclickAgent.onEvent(getApplicationContext(), getString(R.string.statistics_member_from), from);
        Map<String, String> params = new HashMap<>();
        params.put("访问用户ID", UserSession.getInstance(null).userId);
        params.put("访问用户类型", "" + UserSession.getInstance(null).changeType);
        params.put("来源", from);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWebView().onResume();
        // Resets the router's global navigation lock each time this screen returns to the
        // foreground.
        if (UriRouter.isNavigationLocked) {
            UriRouter.isNavigationLocked = false;
        }
    }


    // webview

    /**
     * 点击处理
     *
     * @param url
     */
    public void optionUrl(String url) {
        // Everything sits in one try, so a parse or routing exception is only printed and the link
        // is dropped.
        try {
            Logger2.i("optionUrl ： " + url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.equals(scheme, "lesdo")
                    || TextUtils.equals(scheme, "lesdoweb")) {
                // Links of type memberOrder or buyVIP return without any action; other
                // custom-scheme links go to the screen UriRouter.routeJump builds.
                if (TextUtils.equals("memberOrder", UriRouter.getTypeParam(uri))
                        || TextUtils.equals("buyVIP", UriRouter.getTypeParam(uri))) {
                    return;
                }
                Intent intent = UriRouter.routeJump(MemberDetailWebActivity.this, uri);
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                String host = uri.getHost();
                if (host != null && UriRouter.isLesdoUrl(host)) {
                    url = addPathVersion(url);
                }
                Logger2.i("re loadUrl ： " + url);
                // appFlag=app的链接跳转到支付宝 app直接支付流程
                if ("openapi.alipay.com".equals(host) && url.contains("payFlag=app")) {
                    /**start appFlag=app   把url放到支付宝支付流程  **/
                    LogUtils.e("appFlag=app  走 app 支付宝支付流程");
                    aliPayForMember(url);

                } else if ((null != host && host.equals("wx.tenpay.com") || url.contains("weixin://"))
                        && url.contains("payFlag=app")) {
                    LogUtils.e("appFlag=app  走 app 微信支付流程");
                    wxPayForMember(url);


                } else if (null != host && host.equals("wx.tenpay.com") || url.contains("weixin://")) {
                    // The Referer header is set to AppConfig.h5BaseUrl for WeChat pages loaded
                    // inside the web view.
                    String referer = AppConfig.h5BaseUrl;
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    webView.loadUrl(url, extraHeaders);
                } else {
                    webView.loadUrl(url);
                }
            } else {
                // Any other scheme goes to the system as ACTION_VIEW; if no app can open it, the
                // exception is only printed.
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

    private void aliPayForMember(String url) {
        // The outcome returns through PayResultHandler, which reports it as pay type 1.
        PayManager.INSTANCE.payAlipay(this, url, new PayResultHandler(this));
    }

    private void wxPayForMember(String urlPath) {
        // No result listener is passed; this activity learns WeChat outcomes only through the
        // WxPayResult events picked up in handWxPayResult.
        PayManager.INSTANCE.payWechat(MemberDetailWebActivity.this, urlPath);
    }

    /**
     * 添加用户参数、会员参数和版本号
     *
     * @param data
     * @return
     */
    public String addPathVersion(String data) {
        // Requires MemberInfoUtil to hold VIP info. User parameters are appended first, then
        // memberType, day, version and isMaxVip in that order.
        int type = MemberInfoUtil.getInstance().getMemberVipInfo().getType();
        int isMaxVip = MemberInfoUtil.getInstance().getMemberVipInfo().isMaxVip;
        int days = MemberInfoUtil.getInstance().getMemberVipInfo().getVipDays();
        return optionUrlWithParm(UriRouter.appendUserParams(data), type, isMaxVip, days);
    }

    /**
     * 为链接添加多个参数
     *
     * @param parameterPath
     * @param type
     * @param isMaxVip
     * @param days
     * @return
     */
    private String optionUrlWithParm(String parameterPath, int type, int isMaxVip, int days) {
        // Example: with type 2, days 30 and isMaxVip 0 the link gains memberType=2, day=30,
        // version=1.0.0 and isMaxVip=0, each added by UriRouter.appendParam.
        parameterPath = UriRouter.appendParam(parameterPath, "memberType", type);
        parameterPath = UriRouter.appendParam(parameterPath, "day", days);
        parameterPath = UriRouter.appendParam(parameterPath, "version", "1.0.0");
        parameterPath = UriRouter.appendParam(parameterPath, "isMaxVip", isMaxVip);
        return parameterPath;
    }


    public void checkNetworkStatus() {
        // 检查网络状态
        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        // 检查 3g 状态
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // 检查 Wi-Fi 状态
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A toast appears only when Wi-Fi is unavailable: one for mobile data if that is
        // available, otherwise one for no network.
        if (!mWifi.isAvailable()) {
            if (mMobile.isAvailable()) {
                Toast.makeText(this, "Mobile 3G ", Toast.LENGTH_LONG).show();
            } else {
                // Show no connectivity message
                Toast.makeText(this, "No Network ", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        //------------Google play支付操作类----------//
        if (googlePalyHelper == null || !googlePalyHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * 解析产品信息
     *
     * @param uri
     * @return
     */
    private ProductList.ProductListEntity parseProduct(Uri uri) {
        ProductList.ProductListEntity entity = new ProductList.ProductListEntity();
        // Reads the price, desc and iapppayId query parameters; a missing or non-numeric price or
        // id makes the parse calls throw.
        entity.setPrice(Double.parseDouble(uri.getQueryParameter("price")));
        entity.setProductDesc(uri.getQueryParameter("desc"));
        entity.setProductId(Integer.parseInt(uri.getQueryParameter("iapppayId")));
        return entity;
    }

    private void refreshWebView() {
        // Unlike loadWebView, its callback reloads the current page instead of loading a rebuilt
        // URL.
        new MemberVipInfoService().enqueue(new MemberVipRefreshCallback(this));
    }
}
