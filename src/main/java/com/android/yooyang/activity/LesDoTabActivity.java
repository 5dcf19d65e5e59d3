package com.android.yooyang.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.bus.RxBus;
import com.android.yooyang.commentpush.CommentPopupController;
import com.android.yooyang.im.IMMessageReceive;
import com.android.yooyang.im.RongIM;
import com.android.yooyang.im.utils.IMUtils;
import com.android.yooyang.live.helper.LiveCarHelper;
import com.android.yooyang.live.net.GetLVBBeanRequest;
import com.android.yooyang.live.protocol.SensitiveWordProtocal;
import com.android.yooyang.lvb.model.LVBBean;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.rebound.MenuDialog;
import com.android.yooyang.rebound.MenuItem;
import com.android.yooyang.util.ActivityTracker;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DeviceUtils;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LocationUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.StatusBarDarkModeUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UriRouter;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.ScoreDialog;
import com.android.yooyang.view.SocialGuideView;
import com.android.yooyang.view.UpImageTextView;
import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.easemob.chatuidemo.activity.ConvertionListActivity;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import jp.wasabeef.blurry.Blurry;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * LesDo主界面
 */
@SuppressWarnings("deprecation")
public class LesDoTabActivity extends StatusTabActivity implements View.OnClickListener, Observer {
    private RelativeLayout tabButton0;
    private RelativeLayout tabButton1;
    private RelativeLayout tabButton2;
    private RelativeLayout tabButton3;
    private ImageView createButton;

    private TabHost tabHost;

    public static final int MESSAGE_TAB_INDEX = 3;
    private TextView addTextView;

    int savedTabOne = -1;
    int savedTabTwo = -1;

    private RxBus eventBus = null;

    private SharedPreferences youngPreferences;

    private Subscription tabSubscription;

    private boolean isLiveUser = false;

    private RelativeLayout guideLayout;
    private ImageView blurBackground;
    private View shadowBackground;
    private View shortShadowBackground;

    private CompositeSubscription subscriptions;

    private LinearLayout bottomBar;

    static Handler mainHandler;

    private ImageView visitorUnreadIcon;

    private ImageView visitorUserIcon;

    private String currentLanguage;

    private boolean blurred;

    private static final String GUIDE_BOTTOM_KEY = "youngguide_bottom";

    int pendingCount;

    private UpImageTextView tabOne;

    UpImageTextView tabTwo;

    UpImageTextView tabThree;

    UpImageTextView tabFour;

    int selectedTab;

    private static final String TREASURE_CHEST_ICON_KEY = "iv_treasure_chest_red_icon";

    private boolean hasRedIcon;

    private int quarterWidth;

    private int mode;

    //双冒泡菜单
    MenuDialog popupMenu;
    private int cachedTabA;
    private int cachedTabB;

    private Subscriber<Integer> tabSubscriber = new TabUnreadSubscriber(this);

    WeakReference<Activity> activityRef;

    SocialGuideView guideView;

    private IMMessageReceive.OnReceiveMessageListener messageListener;

    private View rootView;

    private void refreshCarInfo() {
        // Without a logged-in user id there is nothing to look up, so no request is made.
        if( TextUtils.isEmpty(UserSession.getInstance(null).userId)){
            return ;
        }
        LiveCarHelper.INSTANCE.requestCarInfo();
    }

    private void registerMessageListener() {
        messageListener = new ReceiveMessageForwarder(this);
        IMMessageReceive.INSTANCE.setOnReceiveMessageListener(messageListener);
    }

    private void requestUserData() {
        Map<String, String> requestParams = new HashMap<String, String>();
        // The id is checked before sending, so an empty userId never reaches the server.
        String userId = UserSession.getInstance(LesDoTabActivity.this).userId;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        requestParams.put("userId", userId);
        ApiClient.getInstance(LesDoTabActivity.this).getWithParams(requestParams, ApiClient.schoolValidationUrl, new ChooseTsHandler(this, LesDoTabActivity.this));
    }

    private void handleStartUrl() {
        try {
            String url = getIntent().getStringExtra("starturl");
            // The extra is blanked after it is read, because this runs on every onResume. The same
            // link would otherwise open again each time the activity returns to the foreground.
            getIntent().putExtra("starturl", "");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            Logger2.d("url" + url);
            // Only the app's own schemes go through UriRouter. Any other URL opens in the share
            // web page, and the activity lands on tab 2.
            if (TextUtils.equals(scheme, "lesdo") || TextUtils.equals(scheme, "lesdoweb")) {
                Intent intent = UriRouter.routeJump(this, uri);
                String key = UriRouter.getTypeParam(uri);
                handleDeepLink(key);
                // links that act in place (a topic, a follow, the update check) name no screen
                if (intent != null && intent.getComponent() != null) {
                    startActivity(intent);
                }
            } else {
                openShareUrl(url);
                selectedTab = 2;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void refreshOnUiThread() {
        runOnUiThread(new LesDoTabNotifyRunnable(this));
    }

    private void observeTabEvents() {
        // The bus also carries non-string events, such as the Integer tab index from
        // postMessageTab. Only strings reach this handler.
        tabSubscription = eventBus.asObservable().filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object event) {
                return event instanceof String;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                String event = (String) obj;
                if (TextUtils.equals(event, "THREE")) {
                    playBounceAnimation(tabThree.findViewById(R.id.image));
                    // tabHost is null after onDestroy, and a bus event can still arrive then.
                    if (tabHost != null) {
                        tabHost.setCurrentTabByTag("THREE");
                    }
                    selectTab("THREE");
                }
                if (TextUtils.equals(event, "TWO")) {
                    playBounceAnimation(tabTwo.findViewById(R.id.image));
                    if (tabHost != null) {
                        tabHost.setCurrentTabByTag("TWO");
                    }
                    selectTab("TWO");
                }
            }
        });
    }

    private void observeMessages() {
        subscriptions.add(eventBus.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new NoticeSubscriber(this)));
    }


    private void selectLiveTab() {
        playBounceAnimation(tabOne.findViewById(R.id.image));
        tabHost.setCurrentTabByTag("ONE");
        selectTab("ONE");
        MobclickAgent.onEvent(UiUtils.getAppContext(), "lesdo_tab_location");
        refreshTabState();

    }


    private void readGuideAskPref() {
        SharedPreferences prefs = getSharedPreferences("young", MODE_PRIVATE);
        prefs.getBoolean(ChatAllHistoryFragment.Companion.getGUIDE_ASK(), true);
    }

    private void showBlurredGuide() {
        guideLayout.setVisibility(View.VISIBLE);
        shadowBackground.setVisibility(View.VISIBLE);
        shortShadowBackground.setVisibility(View.GONE);
        // The blurred capture is taken only once per activity. Later calls just show the views
        // again. The capture is asynchronous and fills blurBackground when it finishes.
        if (!blurred) {
            blurred = true;
            Blurry.with(this).radius(25).sampling(2).async().capture(findViewById(R.id.ld_tab_main_content)).into(blurBackground);
            blurBackground.setVisibility(View.VISIBLE);
        }
    }

    private void showGreeting() {
        Calendar calendar = CommonUtil.getCalendar(0L);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.AM_PM);
        // Minutes since midnight, from 0 to 1439. For example, 18:30 gives 18 * 60 + 30 = 1110,
        // which falls in the evening range.
        int minuteOfDay = hour * 60 + calendar.get(Calendar.MINUTE);
        String greeting;
        Drawable drawable;
        // The ranges start at 1, so 00:00 (value 0) misses all four and lands in the last branch.
        // There hour is 0, so midnight counts as evening.
        if (minuteOfDay >= 361 && minuteOfDay <= 720) {
            greeting = getString(R.string.lesdo_good_morning);
            drawable = getResources().getDrawable(R.drawable.tabbar_compose_morning);
        } else if (minuteOfDay >= 721 && minuteOfDay <= 1080) {
            greeting = getString(R.string.lesdo_good_afternoon);
            drawable = getResources().getDrawable(R.drawable.tabbar_compose_afternoon);
        } else if (minuteOfDay >= 1081 && minuteOfDay <= 1440) {
            greeting = getString(R.string.lesdo_good_evening);
            drawable = getResources().getDrawable(R.drawable.tabbar_compose_evening);
        } else if (minuteOfDay >= 1 && minuteOfDay <= 360) {
            greeting = getString(R.string.lesdo_late_at_night);
            drawable = getResources().getDrawable(R.drawable.tabbar_compose_night);
        } else {
            if (hour == 0) {
                greeting = getString(R.string.lesdo_good_evening);
                drawable = getResources().getDrawable(R.drawable.tabbar_compose_evening);
            } else {
                greeting = getString(R.string.lesdo_good_morning);
                drawable = getResources().getDrawable(R.drawable.tabbar_compose_morning);
            }

        }

        showGreetingBubble(greeting, drawable);
    }


    private void hideFeedbackNew() {
        SharedPreferences preferences = getSharedPreferences("young", MODE_PRIVATE);
        String userId = UserSession.getInstance(null).userId;

        preferences.getBoolean(userId + "guide-4.7", false);
        findViewById(R.id.tv_fb_new).setVisibility(View.GONE);
    }

    private void showWifiDialog() {
        // A dialog shown on a finishing activity has no valid window to attach to.
        if (!isFinishing()) {
            new AlertDialog.Builder(this, R.style.AlertDialogHasTitle)
                    .setMessage("当前网络不是wifi，是否继续")
                    .setPositiveButton("继续", new LesDoDialogClickListener(this))
                    .setNegativeButton("返回", new LesDoTabCloseListener(this)).create().show();
        }
    }


    /**
     * The dialog cannot be dismissed without choosing. Only the positive button reacts, through
     * LocationPermissionListener.
     */
    private void showLocationDialog() {
        new AlertDialog.Builder(this).setMessage("禁止定位权限将无法为您推荐附近人动态，是否授予定位权限")
                .setNegativeButton(getString(R.string.cardinfo_report_cancle), null).setPositiveButton(getString(R.string.cardinfo_report_sure), new LocationPermissionListener(this))
                .setCancelable(false).show();
    }

    /**
     * Unlike showBlurredGuide, this shows the short shadow and hides the blur. The short shadow
     * closes the guide through onClick.
     */
    private void showShadowGuide() {
        guideLayout.setVisibility(View.VISIBLE);
        shadowBackground.setVisibility(View.GONE);
        shortShadowBackground.setVisibility(View.VISIBLE);
        shortShadowBackground.setOnClickListener(this);
        blurBackground.setVisibility(View.GONE);
    }

    private void showBottomGuide() {
        // The guide shows at most once. The flag is written right after show(), so it is not
        // repeated even if the guide is not tapped.
        if (youngPreferences.getBoolean(GUIDE_BOTTOM_KEY, false)) return;
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.guide_radio_bottlom_icon);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int virtualBarHeigh = CommonUtil.getVirtualBarHeight(this);
        Logger2.d("virtualBarHeigh" + virtualBarHeigh);
        boolean hasNavigationBar = CommonUtil.hasNavigationBar(this);
        if (hasNavigationBar) {
            Logger2.d("DeviceHasNavigationBar");
            if (virtualBarHeigh == 0) {
                params.bottomMargin = CommonUtil.dip2px(this, (int) getResources().getDimension(R.dimen.dp_42));
            } else {
                // With a navigation bar of known height, half that height is added to the base
                // margin. If the height reads as 0, it falls back to the same margin used without
                // a bar.
                params.bottomMargin = CommonUtil.dip2px(this, (int) getResources().getDimension(R.dimen.dp_30) + virtualBarHeigh / 2);
            }

        } else {
            Logger2.d("NOT - DeviceHasNavigationBar");
            params.bottomMargin = CommonUtil.dip2px(this, (int) getResources().getDimension(R.dimen.dp_42));
        }

        params.leftMargin = CommonUtil.dip2px(this, getResources().getDimension(R.dimen.dp_144));
        params.addRule(RelativeLayout.ALIGN_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView.setLayoutParams(params);

        guideView = SocialGuideView.Builder.newInstance(this).setTargetView(createButton).setCustomGuideView(imageView).
                setBgColor(getResources().getColor(R.color.c_50000000)).setOnclickListener(new LesDoGuideClickListener(this)).build();
        guideView.show();
        youngPreferences.edit().putBoolean(GUIDE_BOTTOM_KEY, true).apply();
    }

    /**
     * Every tab switch posts MESSAGE_TAB_INDEX (3) on the shared bus.
     */
    private void postMessageTab() {
        eventBus.post(MESSAGE_TAB_INDEX);
    }

    private void cancelNotification() {
        try {
            // The notification with this id is cleared when the message tab is opened. Any error
            // is swallowed so that the tab switch still completes.
            NotificationManager manager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            manager.cancel(1318);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openMarket() {
        try {
            // If no app can handle the market URI, startActivity throws and a toast is shown
            // instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK makes the store open in its own task, not on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            DialogUtil.showShortToast(getApplicationContext(), "您没有安装任何市场");
            return;
        }
    }

    private void buildPopupMenu() {
        popupMenu = new MenuDialog.Builder().setContext(this).setOffsetX(2).setOffsetY(50).setOffsetZ(90)
                .addItem(new MenuItem(getString(R.string.lesdo_launched), getResources().getDrawable(R.drawable.tabbar_compose_social), ""))
                .addItem(new MenuItem(getString(R.string.lesdo_post_a_post), getResources().getDrawable(R.drawable.tabbar_compose_create), ""))
                .setListener(new CreateMenuListener(this))
                .build();
    }


    /**
     * Every tab is reset before one is checked, so at most one is highlighted. An unknown tag
     * leaves all four normal and selectedTab unchanged.
     */
    private void selectTab(String tab) {
        resetTabs();
        if (tab.equals("ONE")) {
            tabOne.check();
            selectedTab = 1;
        } else if (tab.equals("TWO")) {
            tabTwo.check();
            selectedTab = 2;
        } else if (tab.equals("THREE")) {
            tabThree.check();
            selectedTab = 3;
        } else if (tab.equals("FOUR")) {
            tabFour.check();
            selectedTab = 4;
        }
    }

    /**
     * 获取直播列表信息
     */
    private void loadLiveList() {
        // The request runs on an IO thread and is delivered on the main thread. The order of
        // subscribeOn and observeOn in the chain does not change this.
        RetrofitService.Companion.getInstance().getLiveAPI().findLiveListInfoV5(new GetLVBBeanRequest("0", 0, 1))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LvbBeanSubscriber(this));

    }

    void applyLiveBean(LVBBean bean) {
        if (bean == null) {
            return;
        }
        // A result of 0 is the only response that changes state. Any other value leaves isLiveUser
        // and UserSession as they were.
        if (bean.getResult() != 0) {
            return;
        }
        isLiveUser = bean.getIsLiveUser() == 1;
        // The live-user flag is mirrored into the shared session.
        UserSession.getDefaultInstance().isVerified = isLiveUser;
    }

    /**
     * The menu is built on first use and reused. The greeting is passed on to the register-days
     * request, which receives it in its callback.
     */
    private void showGreetingBubble(String greeting, Drawable drawable) {
        if (popupMenu == null) {
            buildPopupMenu();
        }
        loadGreetingData(greeting, drawable);
    }

    private void loadGreetingData(final String greeting, final Drawable drawable) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId", UserSession.getInstance(this).userId);
        ApiClient.getInstance(this).getWithParams(requestParams, ApiClient.registerTimeUrl, new RegisterDaysCallback(this, this, greeting, drawable));
    }


    @NonNull
    private RelativeLayout.LayoutParams createFullLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void runBackgroundTask() {
        // One value is emitted on an IO thread, so LesDoTabSubscriber does its work off the main
        // thread.
        subscriptions.add(Observable.just(0).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new LesDoTabSubscriber(this)));
    }

    private void requestLocation() {
        // A longitude of exactly 0 is taken to mean there is no fix yet. If a location already
        // exists, nothing is requested.
        if (LocationUtil.getInstance().getLongitude() == 0) {
            // Below API 23, permissions are granted at install, so location can start right away.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    LocationUtil.getInstance().startLocation();
                }
            } else {
                LocationUtil.getInstance().startLocation();
            }
        }

    }

    private void countOpenTimes() {
        SharedPreferences preferences = getSharedPreferences("young", MODE_PRIVATE);
        int openTimes = preferences.getInt("opentime", 0);
        // The counter starts at 0 and only grows, so the score dialog appears exactly once, on the
        // sixth launch.
        if (openTimes == 5) {
            showScoreDialog();
        }
        openTimes = openTimes + 1;
        // commit() writes synchronously, so the new count is stored before the rest of onCreate
        // runs.
        preferences.edit().putInt("opentime", openTimes).commit();
    }

    private void initIMReceive() {
        IMMessageReceive.INSTANCE.initReceive(eventBus);

    }

    private void onSetup() {
    }

    public void destroyContentChildObserver() {
        RetrofitService.Companion.getInstance().getRetrofit().create(SensitiveWordProtocal.API.class)
                .getKeyWords(new SensitiveWordProtocal.Request()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SensitiveWordSubscriber(this));
    }


    public void setStatusBarIconColorGray() {
        ConnectableObservable<Object> temp = eventBus.asObservable().publish();

        // The inner publish gives every operator in LesDoTabFilterTransformer one shared upstream.
        // The result is observed on the main thread because tabSubscriber updates tab views.
        subscriptions.add(temp.publish(new LesDoTabFilterTransformer(this)).subscribeOn(Schedulers.io()).map(new UnreadCountFunc(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(tabSubscriber));


        // connect() comes last so the subscriber is attached before bus events start to flow.
        // Events posted before connect() are not replayed.
        subscriptions.add(temp.connect());
    }

    /**
     * Returns the stored last-friend time, or 0 if none was ever saved.
     */
    public Long setStatusBarIconColorLight() {
        return getSharedPreferences("young", MODE_PRIVATE).getLong("lastFriendTime", 0L);
    }

    /**
     * The field is set again from the singleton on each call, so callers and the field share one
     * bus.
     */
    public RxBus getEventBus() {
        eventBus = RxBus.getInstance();
        return eventBus;
    }


    public void initUserState() {
        // With no user id yet, the whole user is loaded. Otherwise only the counts are refreshed.
        if (TextUtils.isEmpty(UserSession.getInstance(UiUtils.getAppContext()).userId)) {
            UserSession.getInstance(UiUtils.getAppContext()).loadUser();
        } else {
            UserSession.getInstance(UiUtils.getAppContext()).loadCounts();
        }
        // This activity observes the session. update() is called from there and moves the work
        // onto the UI thread.
        UserSession.getInstance(UiUtils.getAppContext()).addObserver(this);
        ImageUtil.getInstance(getApplicationContext());
    }


    public void resetTabs() {
        tabOne.normal();
        tabTwo.normal();
        tabThree.normal();
        tabFour.normal();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The IM connection is closed only after the superclass has handled back.
        IMUtils.INSTANCE.disconnectIM();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_button0:
                selectLiveTab();
                break;
            case R.id.lin_button1:
                playBounceAnimation(tabTwo.findViewById(R.id.image));
                tabHost.setCurrentTabByTag("TWO");
                selectTab("TWO");
                MobclickAgent.onEvent(UiUtils.getAppContext(), getResources().getString(R.string.statistics_lesdotab_community));
                refreshTabState();
                break;
            case R.id.lin_button2:
                playBounceAnimation(tabThree.findViewById(R.id.image));
                tabHost.setCurrentTabByTag("THREE");
                selectTab("THREE");
                MobclickAgent.onEvent(UiUtils.getAppContext(), "lesdo_tab_message");
                refreshTabState();
                cancelNotification();
                break;
            case R.id.lin_button3:
                playBounceAnimation(tabFour.findViewById(R.id.image));
                tabHost.setCurrentTabByTag("FOUR");
                selectTab("FOUR");
                MobclickAgent.onEvent(UiUtils.getAppContext(), "lesdo_tab_setting");
                refreshTabState();
                break;
            case R.id.btn_create:
                showGreeting();
                break;

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The saved state is not passed on, so the superclass restores nothing from a previous
        // instance. The tab to show comes only from the intent and the push extra below.
        super.onCreate(null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        subscriptions = new CompositeSubscription();
        activityRef = new WeakReference<Activity>(this);
        mainHandler = new Handler(getMainLooper());
        eventBus = RxBus.getInstance();
        // A quarter of the display width in pixels. For example, a 1080 px wide screen gives 270.
        quarterWidth = getWindowManager().getDefaultDisplay().getWidth() / 4;
        // selectedTab is 1-based: 1 = "ONE" through 4 = "FOUR". When the intent has no "tab"
        // extra, it starts on "TWO".
        selectedTab = getIntent().getIntExtra("tab", 2);
        if (getIntent().hasExtra("key_message")) {

            MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
            // A push message can override the tab. Its "tab" value must be a numeric string for
            // parseInt. A value of 0 leaves the intent's choice in place.
            if (message != null && message.getExtra() != null && message.getExtra().containsKey("tab")) {
                String tabStr = message.getExtra().get("tab");
                int tabIndex = Integer.parseInt(tabStr);
                // Zero is treated as no choice.
                if (tabIndex != 0) {
                    selectedTab = tabIndex;
                }
            }
        }

        rootView = LayoutInflater.from(this).inflate(R.layout.lesdo_tab_activity, null);

        setContentView(rootView);

        DeviceUtils.setImmersiveMode(this);
        StatusBarDarkModeUtil.setStatusBarColorWithMode(this, true, R.color.transparent);

        youngPreferences = getSharedPreferences("young", MODE_PRIVATE);
        currentLanguage = youngPreferences.getString("localLanguage", "system");

        guideLayout = (RelativeLayout) findViewById(R.id.rel_guide);
        blurBackground = (ImageView) findViewById(R.id.blur_bg);
        shadowBackground = findViewById(R.id.shadow_bg);
        shortShadowBackground = findViewById(R.id.shadow_short_bg);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        tabButton0 = (RelativeLayout) findViewById(R.id.lin_button0);
        tabButton1 = (RelativeLayout) findViewById(R.id.lin_button1);
        tabButton2 = (RelativeLayout) findViewById(R.id.lin_button2);
        tabButton3 = (RelativeLayout) findViewById(R.id.lin_button3);
        createButton = (ImageView) findViewById(R.id.btn_create);
        addTextView = (TextView) findViewById(R.id.tv_add_text);
        visitorUnreadIcon = (ImageView) findViewById(R.id.iv_vistor_unread);
        visitorUserIcon = (ImageView) findViewById(R.id.iv_vistor_user);
        tabOne = (UpImageTextView) findViewById(R.id.button0);
        tabTwo = (UpImageTextView) findViewById(R.id.button1);
        tabThree = (UpImageTextView) findViewById(R.id.button2);
        tabFour = (UpImageTextView) findViewById(R.id.button3);

        tabButton0.setOnClickListener(this);
        tabButton1.setOnClickListener(this);
        tabButton2.setOnClickListener(this);
        tabButton3.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        createButton.setOnClickListener(this);

        tabHost = getTabHost();
        // Tabs are added in this order, so their indices are 0 to 3. Their tags must match the
        // strings in selectTab and in the onResume switch.
        tabHost.addTab(tabHost.newTabSpec("ONE").setIndicator("ONE").setContent(new Intent(this, LiveTabActivity.class)));

        tabHost.addTab(tabHost.newTabSpec("TWO").setIndicator("TWO").setContent(new Intent(this, CommunityFragmentActivity.class)));

        tabHost.addTab(tabHost.newTabSpec("THREE").setIndicator("THREE").setContent(new Intent(this, ConvertionListActivity.class)));

        Intent intent = new Intent(this, MineAdvancedActivity.class);
        intent.putExtra("isInLesdoTab", true);

        tabHost.addTab(tabHost.newTabSpec("FOUR").setIndicator("FOUR").setContent(intent));

        // These are the community notice and point counts at creation time. Both stay -1 until
        // this point.
        savedTabOne = UserSession.getInstance(UiUtils.getAppContext()).communityNoticeCount;
        savedTabTwo = UserSession.getInstance(UiUtils.getAppContext()).pointCount;

        countOpenTimes();

        PhotoUploader.getInstance().setLastFriendTime(setStatusBarIconColorLight());

        onSetup();

        destroyContentChildObserver();

        runBackgroundTask();

        RongIM.getInstance().addRongToken(getBaseContext());

        initUserState();

        refreshCarInfo();

        setStatusBarIconColorGray();

        ActivityTracker.INSTANCE.register(this);

        initIMReceive();

        observeTabEvents();

        observeMessages();

        registerMessageListener();

        requestUserData();

        requestLocation();

    }


    @Override
    protected void onDestroy() {
        // Bus handlers check tabHost for null so they do nothing once the activity is destroyed.
        tabHost = null;
        // clear() unsubscribes everything added so far, but leaves the container usable.
        subscriptions.clear();
        LocationUtil.getInstance().destroy();
        ActivityTracker.INSTANCE.unregister(this);
        UserSession.getInstance(UiUtils.getAppContext()).deleteObserver(this);

        // This subscription is held apart from the composite, so it is released separately.
        if (tabSubscription != null) {
            tabSubscription.unsubscribe();
            tabSubscription = null;
        }

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return true;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (getApplicationInfo().targetSdkVersion >= 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.isTracking() && !keyEvent.isCanceled()) {
                onBackPressed();
                return true;
            }
        }
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that handleStartUrl on the next onResume reads its extras,
        // not the old ones.
        setIntent(intent);
        if (intent != null) {
            String tab = intent.getStringExtra("where_to_go");
            // The value must be one of the tab tags "ONE" to "FOUR". Null and single-character
            // values are ignored.
            if (tab != null && tab.length() > 1) {
                tabHost.setCurrentTabByTag(tab);
                selectTab(tab);
            }
        }
        Logger2.logFormatted("onNewIntent show");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts are saved on every pause, so they survive if the process is killed while in the
        // background.
        UserSession.getInstance(UiUtils.getAppContext()).saveCounts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are empty when the request is cancelled. In that case the permission
        // is checked again before the dialog is shown.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtil.getInstance().startLocation();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showLocationDialog();
                } else {
                    LocationUtil.getInstance().startLocation();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String localLanguage = youngPreferences.getString("localLanguage", "system");
        // A language picked in settings differs from the one read in onCreate. recreate() rebuilds
        // the activity, but the rest of this method still runs first.
        if (!currentLanguage.equals(localLanguage)) {
            // locale 改变了重新启动
            recreate();
        }
        // This runs before the switch below, so a tab chosen by the start URL is applied in the
        // same pass.
        handleStartUrl();
        // Any value outside 1 to 4 falls back to "TWO".
        switch (selectedTab) {
            case 1:
                tabHost.setCurrentTabByTag("ONE");
                selectTab("ONE");
                break;
            case 2:
                tabHost.setCurrentTabByTag("TWO");
                selectTab("TWO");
                break;
            case 3:
                tabHost.setCurrentTabByTag("THREE");
                selectTab("THREE");
                break;
            case 4:
                tabHost.setCurrentTabByTag("FOUR");
                selectTab("FOUR");
                break;
            default:
                tabHost.setCurrentTabByTag("TWO");
                selectTab("TWO");
                break;

        }
        refreshTabState();

        CommentPopupController controller = new CommentPopupController(this);
        controller.showPopup(rootView);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void refreshTabState() {
        UserSession.getInstance(this);
        postMessageTab();
    }


    public void showScoreDialog() {
        MobclickAgent.onEvent(getApplicationContext(), "评分弹窗");
        Dialog dialog = new ScoreDialog(this, R.style.social_dialog, new ScoreDialog.OnItemClickListener() {

            @Override
            public void onItemClick(Dialog dialog, boolean loveme) {
                if (!loveme) {
                    MobclickAgent.onEvent(getApplicationContext(), "不爱按钮");
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "去评分按钮");
                    openMarket();
                }

            }
        });
        // Neither an outside touch nor back dismisses the dialog. Only its two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void update(java.util.Observable observable, Object o) {
        // The observable may notify from a background thread, so the view work is posted to the UI
        // thread.
        runOnUiThread(new LesDoTabPostTask(this));
    }

    private void handleDeepLink(String path) {
        if (!TextUtils.equals(path, "postDetail") && !TextUtils.equals(path, "postsForTopic")) {
            selectedTab = 2;
        } else {
            selectedTab = 2;
        }

    }

    public void openShareUrl(String url) {
        Intent intent = new Intent(LesDoTabActivity.this, SingleShareHtmlWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShare", true);
        intent.putExtra("from", 5);
        startActivity(intent);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void playBounceAnimation(View view) {
        AnimatorSet set = new AnimatorSet();

        // Both axes use the same keyframes. The view overshoots to 1.3 and settles back to 1.0, so
        // it ends at its original size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.30f, 0.90f, 1.15f,
                0.95f, 1.02f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.30f, 0.90f, 1.15f,
                0.95f, 1.02f, 1.0f);
        // The whole bounce lasts 1250 ms. Deceleration makes the early swings fastest.
        set.setDuration(1250);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(scaleX).with(scaleY);
        set.start();
    }

    public void setLiveUser(boolean isLiveUser) {
        this.isLiveUser = isLiveUser;
    }

    public void onReceivedMessage(Message message) {
        // Messages without a target id are dropped. Only the red-icon object name triggers a UI
        // update.
        if (message != null && !TextUtils.isEmpty(message.getTargetId())) {
            Logger2.d("onReceived message id = " + message.getMessageId());
            if (TextUtils.equals(message.getObjectName(), "LSD:TopicSocialUpdateShowRedIcon")) {
                Logger2.d("RoomTopicSocialUpdateShowRedIconMessage -----");
                runOnUiThread(new TopicNoticeRunnable(this));
            }
        }
    }
}
