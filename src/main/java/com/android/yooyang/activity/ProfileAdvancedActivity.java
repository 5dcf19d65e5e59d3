/*
 * Shows the signed-in user's own profile page. The page has a header with the avatar, member and
 * hide icons and a subtitle line, three icon tabs over a ViewPager, floating create buttons, and
 * pull-to-refresh. onCreate binds the views and attaches small listener and callback objects, each
 * built with this activity, then loads the avatar and VIP info once. onStart re-sends the
 * status-count request and both profile-info requests every time the page becomes visible. The
 * package-visible final methods update the header from returned data. onActivityResult turns
 * settings results into a session reset and passes every result on to the photos fragment.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.community.DynamicMainCreateFragment;
import com.android.yooyang.activity.fragment.profile.CollectCardFragment;
import com.android.yooyang.activity.fragment.profile.ProfileDTFragment;
import com.android.yooyang.activity.fragment.profile.ProfileMaterialRVFragment;
import com.android.yooyang.activity.fragment.profile.UserInfoFragment;
import com.android.yooyang.adapter.CardNoticeManager;
import com.android.yooyang.data.UserBaseInfo;
import com.android.yooyang.data.chat.GetUserBaseRequest;
import com.android.yooyang.member.MemberDetailWebActivity;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.social.fragment.MySocialListFragment;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.StatusBarDarkModeUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.FileProviderUtils;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.wedget.tabstrip.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileAdvancedActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Values of data.mMemberInfo.getHide() read by updateMemberInfo: 0 hides the icon, and 1 and 2
     * each select their own drawable.
     */
    public static final int HIDE_CLOSE = 0;//关闭隐身和拒绝访客
    public static final int HIDE_STATUS_HIDE = 1;//隐身
    public static final int HIDE_STATUS_ONLINE = 2;//拒绝访客
    /**
     * Request code that onActivityResult pairs with result codes 29 and 44 to reset the session
     * and return to MainActivity.
     */
    private static final int REQUSET_SETTING = 10;
    TextView tv_user_introduce, name;
    private TextView titleBarContent;
    TextView tv_attention_num, leftCircle, rightCircle, vipTV;
    private ImageView guideIV;
    private ImageView memberIV;
    ImageView imageViewProfile, ivDongt, ivTiezi, iv_user_type, hideIV, vipImageView, ivFlowBtn;
    RelativeLayout rel_likes, rel_attention, rel_fans;

    ProfileDTFragment profileDTFragment;
    UserInfoFragment userInfoFragment;
    CollectCardFragment collectCardFragment;

    MySocialListFragment mSocialListFragment;
    ProfileMaterialRVFragment profileMaterialRVFragment;
    SharedPreferences sp;
    /**
     * Set only by initCachedValue. It keeps its previous value when there is no SD card or the
     * folder cannot be created.
     */
    Uri imageUri;
    static final String TAG = ProfileAdvancedActivity.class.getSimpleName();
    boolean isOpen = false;
    /**
     * Root view inflated without a parent. It is kept so showEditInfoDialog can anchor its
     * full-screen popup on it.
     */
    View viewLoaction;
    Context mContext = this;
    /**
     * Read once from the launching intent, defaulting to false. It decides whether back finishes
     * the page or sends the app to the background.
     */
    private boolean isInLesdoTab;
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    private SwipeRefreshLayout swipe_refresh;
    private AppBarLayout appbar;
    AppBarState state;
    TabLayout tabMain;
    ViewPager viewPager;
    /**
     * Created in setupViewPager, and onStart checks it for null before use.
     */
    DynamicMainCreateFragment dynamicMainFragment;
    /**
     * Tab icon ids, indexed in the same order the pages are added: photos, dynamic, info.
     */
    private int[] mIconUnselectIds;
    private int[] mIconSelectIds;
    /**
     * Request code whose RESULT_OK reloads the avatar instead of the subtitle.
     */
    private static final int RESULT_PHOTO_PICK = 0x6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewLoaction = LayoutInflater.from(ProfileAdvancedActivity.this).inflate(R.layout.activity_profile, null);
        setContentView(viewLoaction);
        StatusBarDarkModeUtil.setStatusBarColorWithMode(this, true, R.color.c_fafafa);
        // Missing extra means false, which is also the case for intents built by
        // startProfileAdvActivity.
        isInLesdoTab = getIntent().getBooleanExtra("isInLesdoTab", false);
        initToolBar();
        initCenterView();
        initViewPagerAndTablayout();
        initFloatBtn();
        swipe_refresh = findViewById(R.id.swipe_refresh);
        appbar = findViewById(R.id.appbar);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.c_ff7949);
        name = findViewById(R.id.name);
        // The avatar and VIP info load only once per creation; the other requests are repeated in
        // onStart.
        getUserImg();
        getUserInfo();
        initListener();
    }

    private void initListener() {
        // The listener holds this activity; closeProgress stops the spinner it starts.
        swipe_refresh.setOnRefreshListener(new ProfileRefreshListener(this));
    }

    final void closeProgress() {
        swipe_refresh.setRefreshing(false);
    }

    /**
     * Builds imageUri for a new file named by the current time in milliseconds, such as
     * 1700000000000, under young/photoimage in the storage directory. It returns early, leaving
     * imageUri unchanged, when there is no SD card or the folder is missing and cannot be created.
     */
    final void initCachedValue() {
        if (!CommonUtil.hasSdCard()) {
            LogUtil.log(TAG, "没有外部储存卡");
            return;
        }
        File dir = new File(FileProviderUtils.getStorageDir(), "/young/photoimage");
        // An existing folder skips mkdirs. A failed mkdirs returns false and stops here.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File imageFile = new File(dir.getPath() + File.separator + System.currentTimeMillis());
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        imageUri = FileProviderUtils.getUriForFile(this, imageFile);
    }

    private void initFloatBtn() {
        ivDongt = findViewById(R.id.ivDongt);
        ivTiezi = findViewById(R.id.ivTiezi);
        ivFlowBtn = findViewById(R.id.ivFlowBtn);
        // Each of the three floating buttons gets its own listener object built with this
        // activity.
        ivDongt.setOnClickListener(new ProfileAdvancedCreateListener(this));
        ivTiezi.setOnClickListener(new ProfileCreateCardClickListener(this));
        ivFlowBtn.setOnClickListener(new ProfileFlowClickListener(this));
    }


    private void initViewPagerAndTablayout() {
        viewPager = findViewById(R.id.viewpager);
        // Without a viewpager in the layout, setupViewPager is skipped, so the page fragments,
        // tabs and tab icons are never created.
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout head_left_ll = toolbar.findViewById(R.id.head_left_ll);
        LinearLayout head_right_ll = toolbar.findViewById(R.id.head_right_ll);
        head_left_ll.setOnClickListener(new FinishClickListener(this));
        head_right_ll.setOnClickListener(new EditProfileClickListener(this));
    }

    private void initCenterView() {
        //VIP
        vipTV = findViewById(R.id.profile_authentic);
        vipImageView = findViewById(R.id.vipImageView);
        //会员图标显示
        memberIV = findViewById(R.id.iv_member);
        memberIV.setOnClickListener(new LinkClickListener(this));
        //隐身icon
        hideIV = findViewById(R.id.iv_hide);
        hideIV.setOnClickListener(new HideToggleListener(this));
        imageViewProfile = findViewById(R.id.profile_image);
        imageViewProfile.setOnClickListener(new HeadClickListener(this));
        iv_user_type = findViewById(R.id.iv_user_type);
        titleBarContent = findViewById(R.id.titleBarContent);
        tv_user_introduce = findViewById(R.id.tv_user_introduce);
        rel_attention = findViewById(R.id.rel_attention);
        rel_likes = findViewById(R.id.rel_likes);
        rel_fans = findViewById(R.id.rel_fans);
        tv_attention_num = findViewById(R.id.tv_attention_num);
        leftCircle = findViewById(R.id.leftCircle);
        rightCircle = findViewById(R.id.rightCircle);
        rel_attention.setOnClickListener(new RunOnUiClickListener(this));
        rel_likes.setOnClickListener(new ProfileClickListener(this));
        rel_fans.setOnClickListener(new ProfileAdvancedClickListener(this));
    }
    /**
     * Sends the user-status request through ApiClient to the user-information URL, and
     * UserNumCallback handles the reply. onStart calls this on every start.
     */
    public void setUserNum() {
        String request = RequestBuilder.getInstance(null).buildUserStatusRequest();
        ApiClient.getInstance(null).sendCmd(request, ApiClient.getUserInformationUrl, new UserNumCallback(this, null));
    }

    public void showGuide(DataItem data) {
        // Opened with MODE_APPEND as the mode. The flag key is the user id followed by
        // "guide-4.7"; for user 123 it is "123guide-4.7".
        SharedPreferences sp = getSharedPreferences("young", MODE_APPEND);
        // The popup appears only while that flag is not true and both age and birthday are empty.
        // This method never writes the flag.
        if (!sp.getBoolean(UserSession.getInstance(this).userId + "guide-4.7", false) &&
                TextUtils.isEmpty(data.mBaseInfo.age) && TextUtils.isEmpty(data.mBaseInfo.birthday)) {
            showEditInfoDialog();
        }
    }

    /**
     * Inflates popup_eidt_info into a PopupWindow that fills the screen. Its action image gets a
     * GuideClickListener that is handed the popup window.
     */
    private void showEditInfoDialog() {
        final View customView = View.inflate(this, R.layout.popup_eidt_info, null);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(this);
        // 2.指定popupwindow显示的View
        popupWindow.setContentView(customView);
        // 3.指定popupwindow的宽高
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        ImageView ivAction = customView.findViewById(R.id.iv_action);
        ivAction.setOnClickListener(new GuideClickListener(this, popupWindow));
        // Shown at 0,0 relative to the activity's root view, so it covers the whole window.
        popupWindow.showAtLocation(viewLoaction, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Retrofit path: the request is subscribed on the io scheduler and delivered on the main
     * thread. UserInfoObserver2 can therefore touch views.
     */
    final void getUserAllInfo(String userId) {
        RetrofitService.Companion.getInstance().getApi().getHomeBaseInfo(new GetUserBaseRequest(userId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new UserInfoObserver2(this));
    }
    /**
     * 加载用户照片
     */
    private void getUserImg() {
        PhotoUploader.getInstance().loadUserImage(this, UserSession.getInstance(this).userId, new ProfileImageLoadCallback(this));
    }

    /**
     * ApiClient path to getUserAllUrl, handled by ProfileInfoCallback. onStart calls it together
     * with getUserAllInfo using the same user id.
     */
    final void getAllUserInfo(String userId) {
        String request = RequestBuilder.getInstance(ProfileAdvancedActivity.this).buildFindUserInfoRequest(userId);
        ApiClient.getInstance(ProfileAdvancedActivity.this).sendCmd(request, ApiClient.getUserAllUrl, new ProfileInfoCallback(this, this));
    }

    private void gotoLoginActivity() {
    }

    @Override
    protected void onStart() {
        // onStart also runs when returning from screens opened here, so the counts and profile are
        // refreshed after each return.
        super.onStart();

        setUserNum();
        //获取用户信息
        getAllUserInfo(UserSession.getInstance(ProfileAdvancedActivity.this).userId);
        getUserAllInfo(UserSession.getInstance(ProfileAdvancedActivity.this).userId);
        // The visible hint is re-applied only when the fragment already reports itself visible;
        // otherwise it is left alone.
        if (null != dynamicMainFragment && dynamicMainFragment.getUserVisibleHint()) {
            dynamicMainFragment.setUserVisibleHint(true);
        }
    }

    /**
     * 获取用户VIP信息
     */
    private void getUserInfo() {
        // The VIP info request for the session user goes to vipInfoUrl, and ProfileVipInfoCallback
        // handles the reply.
        String request = RequestBuilder.getInstance(ProfileAdvancedActivity.this).buildFindUserRequest9(UserSession.getInstance(null).userId);
        ApiClient.getInstance(ProfileAdvancedActivity.this).sendCmd(request, ApiClient.vipInfoUrl, new ProfileVipInfoCallback(this, this));
    }

    /**
     * Returns a plain intent without the isInLesdoTab extra, so a page started this way finishes
     * on back.
     */
    public static Intent startProfileAdvActivity(Context mContext) {
        Intent intent = new Intent(mContext, ProfileAdvancedActivity.class);
        return intent;
    }

    /**
     * 收到赞，粉丝，约会
     */
    final void startSociallistActivity(int tab) {
        // The tab number is passed as the "tab" extra. Only tabs 2, 3, 4 and 6 also log an
        // analytics event; any other value just opens the list.
        Intent intent = new Intent(this, SociallistActivity.class);
        intent.putExtra("tab", tab);
        startActivity(intent);
        switch (tab) {
            case 2://粉丝
                MobclickAgent.onEvent(this, "个人主页主态－粉丝");
                break;
            case 4://喜欢我的
                MobclickAgent.onEvent(this, "个人主页主态－赞我");
                break;
            case 3://关注
                MobclickAgent.onEvent(this, "attentionlist");
                break;
            case 6://访客
                MobclickAgent.onEvent(this, "vistorlist");
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    private boolean isInLesdoTab() {
        return isInLesdoTab;
    }

    @Override
    public void onBackPressed() {
        // When hosted as the app tab, back moves the whole app to the background instead of
        // finishing this page.
        if (isInLesdoTab()) {
            CommonUtil.moveAppToBack(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are separate ifs. RESULT_OK is -1, so it never overlaps result codes 29
        // or 44.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 29 && requestCode == REQUSET_SETTING) {
            goToMainActivity();

        }
        if (resultCode == 44 && requestCode == REQUSET_SETTING) {
            gotoLoginActivityByChangeServer();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode != RESULT_PHOTO_PICK) {
                // For any other RESULT_OK request, the subtitle is rebuilt from
                // UserSession.pendingItem. setTitleBarText does nothing when that item is null.
                setTitleBarText(UserSession.getInstance(null).pendingItem, name);
            } else {
                getUserImg();
            }
        }
        // Every result, whatever its codes, is forwarded to the photos fragment. This relies on
        // setupViewPager having created that fragment.
        profileMaterialRVFragment.onActivityResult(requestCode, resultCode, data);

    }

    private void goToMainActivity() {
        // Clears the card cache and the stored user before opening MainActivity, then finishes
        // this page.
        CardNoticeManager.getInstance().clearCacheAndReLoad();
        UserSession.getInstance(this).clearUser();//清除user

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 更换环境后走这个方法
     */
    private void gotoLoginActivityByChangeServer() {
        // Same reset as goToMainActivity but without CLEAR_TOP, so activities already in the stack
        // are not cleared.
        CardNoticeManager.getInstance().clearCacheAndReLoad();
        UserSession.getInstance(this).clearUser();//清除user
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    //跟新个人隐身模式
    final void updateMemberInfo(DataItem data) {
        // Any hide value other than 0, 1 or 2 leaves the icon exactly as it was.
        if (data.mMemberInfo.getHide() == HIDE_CLOSE) {
            hideIV.setVisibility(View.GONE);
        } else if (HIDE_STATUS_HIDE == data.mMemberInfo.getHide()) {
            hideIV.setImageResource(R.drawable.ic_member_hide);
            hideIV.setVisibility(View.VISIBLE);
        } else if (HIDE_STATUS_ONLINE == data.mMemberInfo.getHide()) {
            hideIV.setImageResource(R.drawable.ic_member_online);
            hideIV.setVisibility(View.VISIBLE);
        }
    }

    //设置会员图标
    final void showMemberLevel(UserBaseInfo userBaseInfo) {
        // Non-members get INVISIBLE, which keeps the icon's space, unlike hideIV, which uses GONE.
        if (userBaseInfo.memberInfo.isMember == 1) {
            memberIV.setVisibility(View.VISIBLE);
            // The lifetime flag wins over memberLevel. Levels outside 1 to 4 keep whatever image
            // was set before.
            if (userBaseInfo.isMaxVip == 1) {
                memberIV.setImageResource(R.drawable.ic_vip_level_lifetime);
            } else {
                switch (userBaseInfo.memberInfo.memberLevel) {
                    case 1:
                        memberIV.setImageResource(R.drawable.ic_vip_level_1);
                        break;
                    case 2:
                        memberIV.setImageResource(R.drawable.ic_vip_level_2);
                        break;
                    case 3:
                        memberIV.setImageResource(R.drawable.ic_vip_level_3);
                        break;
                    case 4:
                        memberIV.setImageResource(R.drawable.ic_vip_level_4);
                        break;
                }
            }
        } else {
            memberIV.setVisibility(View.INVISIBLE);
        }
    }

    enum AppBarState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    //AppbarLayout
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh works only when the app bar is fully expanded. At offset -10, after a
        // slight collapse, swipes scroll the app bar instead of starting a refresh.
        swipe_refresh.setEnabled(verticalOffset == 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed here and added back in onResume, so offsets are ignored while paused. The
        // listener added in setupViewPager stays attached.
        appbar.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appbar.addOnOffsetChangedListener(this);
    }

    /**
     * Requests the storage-write permission through RxPermissions, and CropPermissionCallback
     * receives the result together with the given type.
     */
    public void requestPermissions(String type) {
        PermissionUtil.getRxPermissions(ProfileAdvancedActivity.this)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new CropPermissionCallback(this, type));
    }

    public void startAlumbHeaderActivity(String pid) {
        // The pid is passed on as the permission callback's type string.
        requestPermissions(pid);
    }

    /**
     * 开启用户的大头像界面
     */
    public void startCardBigImageActivity(String pid) {
        // A null or empty pid opens nothing.
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        Intent intent = new Intent(this, UserBigImageShowActivity.class);
        intent.putExtra("pid", pid);
        startActivity(intent);
    }

    public void toLinkUrl() {
        // The member type and VIP days are read from the MemberInfoUtil singleton at click time,
        // with the profile-page source string.
        Intent intent = MemberDetailWebActivity.startMemberDetailWebActicity(mContext, true, MemberInfoUtil.getInstance().getMemberVipInfo().getType(), MemberInfoUtil.getInstance().getMemberVipInfo().getVipDays(), getString(R.string.statistics_member_from_profile));
        startActivity(intent);
    }

    /**
     * Keeps two parallel lists, so page i has fragments[i] and titles[i]. addFragment is the only
     * place they grow, which keeps the indices aligned.
     */
    static class ProfilePagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        @Override
        public int getCount() {
            return fragments.size();
        }

        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
    private void setupViewPager(ViewPager viewPager) {
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager());
        // The page fragments are built with the session user id; only three of the six objects
        // created here are added as pages.
        profileDTFragment = ProfileDTFragment.Companion.newInstance(UserSession.getInstance(this).userId, 2);
        dynamicMainFragment = DynamicMainCreateFragment.newInstance(false);
        profileMaterialRVFragment = new ProfileMaterialRVFragment();
        userInfoFragment = UserInfoFragment.Companion.newInstance(UserSession.getInstance(ProfileAdvancedActivity.this).userId);
        mSocialListFragment = MySocialListFragment.Companion.newInstance(UserSession.getInstance(ProfileAdvancedActivity.this).userId, 1);
        collectCardFragment = new CollectCardFragment();
        adapter.addFragment(profileMaterialRVFragment, "照片");
        adapter.addFragment(profileDTFragment, "动态");
        adapter.addFragment(userInfoFragment, "信息");
        viewPager.setAdapter(adapter);
        // A limit of 3 is more than the two neighbours of any page, so all three pages stay alive
        // while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabMain = findViewById(R.id.tabMain);
        appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new ProfileAppBarOffsetListener(this));
        mPagerSlidingTabStrip = findViewById(R.id.mPagerSlidingTabStrip);
        mPagerSlidingTabStrip.setItemWidth(CommonUtil.dp2px(this,14),CommonUtil.dp2px(this,20));
        mPagerSlidingTabStrip.setTextSize(CommonUtil.dp2px(this,14));
        mPagerSlidingTabStrip.setViewPager(viewPager);
        mPagerSlidingTabStrip.onTabChanged(0, R.color.c_d1d1d2, R.color.black);
        mIconUnselectIds = new int[]{
                R.drawable.icon_mine_pic_normal, R.drawable.icon_mine_dt_normal, R.drawable.icon_mine_info_normal,
        };
        mIconSelectIds = new int[]{
                R.drawable.icon_mine_pic_selected,
                R.drawable.icon_mine_dt_selected, R.drawable.icon_mine_info_selected,
        };
        // setupWithViewPager creates the tabs from the adapter titles, so it must run before
        // getTabAt in the loop below.
        tabMain.setupWithViewPager(viewPager);
        // The loop is bounded by the title count, but the icon arrays have exactly three entries.
        // A fourth page would need icons added to both arrays.
        for (int i = 0; i < adapter.titles.size(); i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_main, null);
            ImageView ivTabMain = tabView.findViewById(R.id.ivTabMain);
            StateListDrawable sld = new StateListDrawable();
            // The selected state is added before the empty catch-all set, because
            // StateListDrawable uses the first matching state.
            sld.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(this, mIconSelectIds[i]));
            sld.addState(new int[]{}, ContextCompat.getDrawable(this, mIconUnselectIds[i]));
            ivTabMain.setImageDrawable(sld);
            tabMain.getTabAt(i).setCustomView(tabView);
        }
        mPagerSlidingTabStrip.setOnPageChangeListener(new ProfilePageChangeListener(this));
    }

    final void getUserLevel(int level,int balance){
    }

    final void setTitleBarText(DataItem data, TextView name) {
        // A null item changes nothing, not even the name.
        if (data == null) {
            return;
        }
        // The name goes into the TextView passed in, while the rest goes into titleBarContent.
        name.setText(data.mBaseInfo.name);
        StringBuilder b = new StringBuilder();
        if (!TextUtils.isEmpty(data.mBaseInfo.age)) {
            // Each present part ends with "·" except latestTime. Age "25", constellation name C,
            // distance "3km" and latestTime "5分钟前" give "25岁·C·3km·5分钟前". Without latestTime, the
            // text ends with "·".
            b.append(data.mBaseInfo.age + "岁·");
        }
        // An empty constellation is skipped. A non-empty one must be an integer string, otherwise
        // parseInt throws NumberFormatException before anything is shown.
        if (!TextUtils.isEmpty(data.mBaseInfo.constellation)
                && !TextUtils.isEmpty(CommonUtil.getConstellationName(Integer.parseInt(data.mBaseInfo.constellation)))) {
            b.append(CommonUtil.getConstellationName(Integer.parseInt(data.mBaseInfo.constellation)) + "·");
        }
        if (!TextUtils.isEmpty(data.mSocialInfo.distance)) {
            b.append(data.mSocialInfo.distance + "·");
        }
        if (!TextUtils.isEmpty(data.mSocialInfo.latestTime)) {
            b.append(data.mSocialInfo.latestTime);
        }
        titleBarContent.setText(b);
    }

    final void onZhuGeAction(String action) {
        // Posts the action to the UI thread, so it can be called from a callback on any thread.
        runOnUiThread(new ZhugeActionRunnable(this, action));
    }

    public static void onZhugeVisibles(String action) {
        // The map holds the session user id, its changeType as text, and the given action under
        // their analytics keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("访问用户ID", UserSession.getInstance(null).userId);
        map.put("访问用户类型", UserSession.getInstance(null).changeType + "");
        map.put("操作", action);
    }
}
