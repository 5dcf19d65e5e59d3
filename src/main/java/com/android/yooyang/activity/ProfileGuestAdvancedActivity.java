/*
 * Shows another user's profile page: a header with avatar, counters and member badges, a tab pager
 * of photos, posts and info, and a bottom bar to like, message or follow that user. onCreate reads
 * the target id and source from the intent, wires the toolbar and requests the user's base info;
 * the request runs on an IO thread and ProfileUserInfoObserver receives the result on the main
 * thread. initView must run before any method that fills views, because it looks up the fields
 * that setBottomBarStatus, showMemberLevel and updateMemberInfo write to. Likes, follows and
 * visits go through setAction, which posts an interaction request whose response
 * ProfileFollowHttpHandler handles. The target id and source string are also reused in every
 * analytics map.
 */
package com.android.yooyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.community.DynamicUserCreateFragment;
import com.android.yooyang.activity.fragment.profile.ProfileDTFragment;
import com.android.yooyang.activity.fragment.profile.ProfileMaterialGuestRVFragment;
import com.android.yooyang.activity.fragment.profile.UserInfoFragment;
import com.android.yooyang.bus.RxBus;
import com.android.yooyang.data.UserBaseInfo;
import com.android.yooyang.data.chat.GetUserBaseRequest;
import com.android.yooyang.level.UserLevelHelper;
import com.android.yooyang.live.net.InBlack;
import com.android.yooyang.member.MemberDetailWebActivity;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.social.fragment.MySocialListFragment;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.AttentionHelper;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.StatusBarDarkModeUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.view.BlackHintProfilePopupWindow;
import com.android.yooyang.view.CustomTextView;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.MorePopupWindow;
import com.android.yooyang.wedget.tabstrip.PagerSlidingTabStrip;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 看别人的个人主页 btn_profile_msg 消息 btn_profile_love 心 tv_follow_card 关注
 */
public class ProfileGuestAdvancedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate and written by startProfileGuestActivity, so both sides
     * must use these constants.
     */
    public static final String FROM = "from";
    public static final String TARGET_ID = "targetid";
    /**
     * Interaction type codes; setAction turns them into strings with String.valueOf, so
     * TAKE_ATTENTION is sent as "1".
     */
    private static final int TAKE_ATTENTION = 1;
    private static final int CAMCEL_ATTENTION = 2;
    private static final int TAKE_ZAN = 3;
    private static final int REQUSET_SETTING = 10;
    /**
     * Used both as the request code in startReportUser and as the result code onActivityResult
     * expects back from the report screen.
     */
    public static final int REQUEST_REPORT = 21;
    /**
     * Keys for onMotionEvent, which maps each one to a statistics label string.
     */
    public static final int ENJOY = 11;
    public static final int COMMENT = 12;
    public static final int MESSAGE = 13;
    /**
     * Application context, not this activity, so it must not be used for anything that needs a
     * window.
     */
    Context mContext = UiUtils.getAppContext();
    /**
     * Target user id from the intent; every request, analytics map and launched screen in this
     * class uses it.
     */
    String id;
    private String from;
    View view;
    ImageView iv_user_type;
    String vipUserTypeName;
    TextView tv_user_introduce;
    RelativeLayout rel_attention;
    RelativeLayout rel_likes;
    RelativeLayout rel_fans;
    ImageView profile_image;
    TextView tv_attention_num;
    TextView leftCircle;
    TextView rightCircle;
    /**
     * Bottom bar state that setBottomBarStatus fills from the server data and onClick reads to
     * pick the action.
     */
    boolean hasFocusToday;
    boolean hasFollow;
    boolean isInBlackList;

    /**
     * 底部按钮
     */
    LinearLayout ll_bottom;
    /**
     * Bottom bar views, looked up in initListner, so they stay null until initView has run.
     */
    LinearLayout btn_profile_love;
    LinearLayout btn_profile_msg;
    CustomTextView tv_follow_card;

    /** ----------------------------------收缩的toolbar--------------------------------------- */
    TextView name;
    ImageView littleImageView;

    CoordinatorLayout coordinatorLayout;
    TextView titleBarContent;
    private AppBarLayout appbar;
    TabLayout tabMain;

    private ImageView memberIV;
    ImageView clearVistIV;
    private ImageView iv_vip_level;
    private TextView vipTV;
    private ImageView vipImageView;
    /**
     * Kept as a field so that code elsewhere can hold and dismiss the dialog.
     */
    private Dialog dlg;
    String userpid;

    /**
     * Creates five fragments but adds only the photo, post and info pages, in that order, so tab
     * positions 0, 1 and 2 match those three fragments.
     */
    private void setupViewPager(ViewPager stpViewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        profileDTFragment = ProfileDTFragment.Companion.newInstance(id, 1);
        userFragment = DynamicUserCreateFragment.newInstance(id);
        mSocialListFragment = MySocialListFragment.Companion.newInstance(id, 2);
        profileMaterialGuestRVFragment = ProfileMaterialGuestRVFragment.newInstance(id, from);
        userInfoFragment = UserInfoFragment.Companion.newInstance(id);
        adapter.addPage(profileMaterialGuestRVFragment, "照片");
        adapter.addPage(profileDTFragment, "动态");
        adapter.addPage(userInfoFragment, "信息");
        stpViewPager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(stpViewPager);
        mPagerSlidingTabStrip.onAttentionChanged(false);
        mPagerSlidingTabStrip.onTabChanged(0, R.color.c_d1d1d2, R.color.black);

        // Icon arrays are indexed by tab position, so they must hold at least as many entries as
        // pages were added to the adapter.
        mIconUnselectIds = new int[]{R.drawable.icon_mine_pic_normal, R.drawable.icon_mine_dt_normal, R.drawable.icon_mine_info_normal};
        mIconSelectIds = new int[]{R.drawable.icon_mine_pic_selected, R.drawable.icon_mine_dt_selected, R.drawable.icon_mine_info_selected};

        // setupWithViewPager builds one tab per adapter page, which is why getTabAt(i) below finds
        // a tab for each index.
        tabMain.setupWithViewPager(stpViewPager);
        // Swaps each tab for a custom view whose icon changes with the tab's selected state.
        for (int i = 0; i < adapter.titles.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_tab_main, null);
            ImageView ivTabMain = (ImageView) view.findViewById(R.id.ivTabMain);
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The selected state is added first because StateListDrawable uses the first state
            // that matches; the empty state set added next matches every state and acts as the
            // fallback.
            stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                    ContextCompat.getDrawable(this, mIconSelectIds[i]));
            stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(this, mIconUnselectIds[i]));
            ivTabMain.setImageDrawable(stateListDrawable);
            tabMain.getTabAt(i).setCustomView(view);

        }
    }

    /**
     * Turns a 1-based code from the server into an array index: "3" becomes 2, while "0" becomes
     * length - 1, the last entry. A string that is not an integer throws NumberFormatException,
     * and no upper bound is checked.
     */
    public int string2Int(String str, int length) {
        int tepy = Integer.parseInt(str) - 1;
        if (tepy < 0) {
            tepy = length - 1;
        }
        return tepy;
    }

    /**
     * Same lower-bound rule as string2Int: "0" with length 4 returns 3. Any other value goes
     * through RequestBuilder.identity before it is used as the index.
     */
    public int string2Int4Status(String str, int length) {
        int tepy = Integer.parseInt(str) - 1;
        if (tepy < 0) {
            return length - 1;
        }
        tepy = RequestBuilder.getInstance(null).identity(tepy);
        return tepy;
    }
    /**
     * Result code kept for the blacklist case; onClick compares it with "1009" and "1002" to
     * decide whether to show the daily-like toast.
     */
    String resultBlak;
    int clearVistStatus;

    /**
     * Resets the avatar to the default image and the three counters to 0, looking the views up
     * again so that it works before initCenterView has run.
     */
    void defaultLayout() {
        profile_image = (ImageView) findViewById(R.id.profile_image);
        profile_image.setImageResource(R.drawable.social_default_image);
        tv_attention_num = (TextView) findViewById(R.id.tv_attention_num);
        leftCircle = (TextView) findViewById(R.id.leftCircle);
        rightCircle = (TextView) findViewById(R.id.rightCircle);
        tv_attention_num.setText("" + 0);
        leftCircle.setText("" + 0);
        rightCircle.setText("" + 0);
    }


    /**
     * 根据返回码显示拉黑提示弹窗
     * @param code
     */
    void showAlertDialog(int code,String message){
        // Only code 1009 gets its own popup type; every other code uses the "1002_2" popup.
        if (code == 1009) {
            blackHintProfilePopupWindow = new BlackHintProfilePopupWindow(this,"1009");

        } else {
            blackHintProfilePopupWindow = new BlackHintProfilePopupWindow(this, "1002_2");
        }
        // The two listeners handle the popup's blacklist button and its confirm button.
        blackHintProfilePopupWindow.setOnBlackClickListener(new ProfileGuestActionClickListener(this))
                .setOnConfirmClickListener(new ProfileGuestConfirmClickListener(this));
        // Anchored to coordinatorLayout, which onCreate assigns, so this must not be called before
        // onCreate.
        blackHintProfilePopupWindow.showAtLocation(coordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The dialog cannot be cancelled by back or outside touch; the negative button has no listener
     * and only closes it, while the positive button runs ProfileBlackDialogListener.
     */
    void showBlackDialog(Context activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("你是否要将TA拉黑？")
                .setNegativeButton("取消", null)
                .setPositiveButton(this.getResources().getString(com.android.yooyang.R.string.notify_clear_empty_sure), new ProfileBlackDialogListener(this))
                .setCancelable(false).show();
    }

    /**
     * Sets the small level icon from UserLevelHelper and shows it; iv_vip_level is only set in
     * initTitleInfoView.
     */
    void getUserLevel(int level) {
        iv_vip_level.setImageDrawable(UserLevelHelper.INSTANCE.getUserLevelSmallIcon(level));

        iv_vip_level.setVisibility(View.VISIBLE);
    }

    private ProfileDTFragment  profileDTFragment;
    private DynamicUserCreateFragment userFragment;

    private MySocialListFragment mSocialListFragment;
    ProfileMaterialGuestRVFragment profileMaterialGuestRVFragment;
    private UserInfoFragment userInfoFragment;
    BlackHintProfilePopupWindow blackHintProfilePopupWindow;

    final static String TAG = "ProfileGuestAdvancedActivity";

    /**
     * Order matters: the layout is set before any findViewById call, and the toolbar is wired
     * before the info request, whose result fills the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in view because onMoreAction anchors its popup to it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_profile_guest, null);
        setContentView(view);
        StatusBarDarkModeUtil.setStatusBarColorWithMode(this, true, R.color.c_fafafa);
        // Both extras may be null if the activity was started without startProfileGuestActivity.
        id = getIntent().getStringExtra(TARGET_ID);
        from = getIntent().getStringExtra(FROM);
        // Start time for onTimeEvent, which reports how long the page has been open.
        preTimeForZhuge = System.currentTimeMillis();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        initToolbarByStatus();
        getAllUserInfo(id);
    }

    /**
     * Reads data.findMemberInfo for the log and data.memberInfo for the logic, so both must be
     * non-null.
     */
    void updateMemberInfo(UserBaseInfo data) {
        Log.e(TAG,"isMember:"+data.findMemberInfo.isMember);
        // The clear-visit icon is shown only when memberInfo.clearVisit is 1; otherwise it is GONE
        // and takes no space.
        if (1 == data.memberInfo.clearVisit) {
            clearVistIV.setVisibility(View.VISIBLE);
            int isClearVisitorStaus = data.isClearVisitorStaus;
            // Status 0 and 1 pick the two icons; any other value keeps whatever image the view
            // already had.
            if (isClearVisitorStaus == 0) {
                clearVistIV.setImageResource(R.drawable.ic_member_clear);
            } else if (isClearVisitorStaus == 1) {
                clearVistIV.setImageResource(R.drawable.ic_member_clear_ok);
            }
        } else {
            clearVistIV.setVisibility(View.GONE);
        }
    }
    /**
     * 请求用户主页基础信息
     */
    private void getAllUserInfo(String targetId) {
        Log.d(TAG, "getAllUserInfo targetID=" + targetId );
        // subscribeOn runs the request on an IO thread, and observeOn delivers the result on the
        // main thread so that the observer can update views.
        RetrofitService.Companion.getInstance().getApi().getHomeBaseInfo(new GetUserBaseRequest(targetId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ProfileUserInfoObserver(this));

    }

    /**
     * Separate user info request through ApiClient; the reply goes to
     * ProfileGuestVipResponseHandler, not to the Retrofit observer.
     */
    void getUserInfo(String targetId) {
        String clientRequest = RequestBuilder.getInstance(this).buildUserInfoRequest(targetId);
        ApiClient.getInstance(this).sendCmd(clientRequest, ApiClient.getUserInfoUrl, new ProfileGuestVipResponseHandler(this, this));
    }

    /**
     * 工具栏返回和更多点击事件
     */
    private void initToolbarByStatus() {
        // The left area of the toolbar closes the page and the right area opens the more menu;
        // each listener gets this activity.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout leftLinearLayout = (LinearLayout) toolbar.findViewById(R.id.head_left_ll);
        LinearLayout rightLinearLayout = (LinearLayout) toolbar.findViewById(R.id.head_right_ll);

        leftLinearLayout.setOnClickListener(new ProfileGuestCloseListener(this));
        rightLinearLayout.setOnClickListener(new ProfileGuestMoreListener(this));
    }


    PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Center and title views must be found first, because setupViewPager uses
     * mPagerSlidingTabStrip and tabMain, and initListner attaches a listener to the strip.
     */
    void initView() {
        initCenterView();
        initTitleInfoView();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager is set up only if the layout contains it, so the tabs stay empty when it does
        // not.
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        initListner();

    }
    boolean isOnline;
    /**
     * Looks up the badge and title views and makes the member badge and the clear-visit icon
     * clickable.
     */
    private void initTitleInfoView() {
        vipTV = (TextView)findViewById(R.id.profile_authentic);
        vipImageView = (ImageView)findViewById(R.id.vipImageView);
        clearVistIV = (ImageView) findViewById(R.id.iv_clearVisit);
        iv_vip_level = (ImageView) findViewById(R.id.iv_vip_level);
        name = (TextView) findViewById(com.android.yooyang.R.id.name);
        littleImageView = (ImageView) findViewById(R.id.little_circle);
        titleBarContent = (TextView) findViewById(R.id.titleBarContent);
        memberIV = (ImageView) findViewById(R.id.iv_member);
        memberIV.setOnClickListener(new ProfileGuestLinkClickListener(this));
        clearVistIV.setOnClickListener(new ClearVisitClickListener(this));
    }
    /**
     * Looks up the avatar and counter views and gives each counter area its own listener.
     */
    private void initCenterView() {
        profile_image = (ImageView) findViewById(R.id.profile_image);
        profile_image.setOnClickListener(new ProfileGuestAvatarListener(this));
        iv_user_type = (ImageView) findViewById(R.id.iv_user_type);
        tv_user_introduce = (TextView) findViewById(R.id.tv_user_introduce);
        tv_user_introduce.setVisibility(View.GONE);
        rel_attention = (RelativeLayout) findViewById(R.id.rel_attention);
        rel_likes = (RelativeLayout) findViewById(R.id.rel_likes);
        rel_fans = (RelativeLayout) findViewById(R.id.rel_fans);
        tv_attention_num = (TextView) findViewById(R.id.tv_attention_num);
        leftCircle = (TextView) findViewById(R.id.leftCircle);
        rightCircle = (TextView) findViewById(R.id.rightCircle);


        rel_attention.setOnClickListener(new ProfileGuestSocialListListener(this));
        rel_likes.setOnClickListener(new ProfileGuestClickListener(this));
        rel_fans.setOnClickListener(new ProfileGuestDelayClickListener(this));
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_main);
        // The custom tab strip is kept hidden but is still bound to the pager; the visible tabs
        // come from tabMain.
        mPagerSlidingTabStrip.setVisibility(View.GONE);
        mPagerSlidingTabStrip.setItemWidth(CommonUtil.dpToPx(this, 14), CommonUtil.dpToPx(this, 20));
        mPagerSlidingTabStrip.setTextSize(CommonUtil.dpToPx(this, 14));
        tabMain = (TabLayout) findViewById(R.id.tabMain);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        // The offset listener reacts as the collapsing header scrolls.
        appbar.addOnOffsetChangedListener(new ProfileAppBarOffsetListener2(this));
    }

    /**
     * Current header state, one of the AppBarState values.
     */
    AppBarState state;

    /**
     * 点击tab切换的页面
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ProfileGuestPageChangeListener(this);

    /**
     * 喜欢，消息，关注
     */
    private void initListner() {
        // The bottom bar and the follow button are made visible here, so they show only after
        // initView.
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.VISIBLE);
        btn_profile_love = (LinearLayout) findViewById(R.id.btn_profile_love);// love 心
        btn_profile_msg = (LinearLayout) findViewById(R.id.btn_profile_msg);// send
        tv_follow_card = (CustomTextView) findViewById(R.id.tv_follow_card);// 关注
        tv_follow_card.setVisibility(View.VISIBLE);

        // All three bottom buttons share this activity's onClick, which dispatches on the view id.
        btn_profile_msg.setOnClickListener(this);
        btn_profile_love.setOnClickListener(this);
        tv_follow_card.setOnClickListener(this);
        mPagerSlidingTabStrip.setOnPageChangeListener(pageChangeListener);
    }
    /**
     * Cleared in onActivityResult when the report screen returns REQUEST_REPORT.
     */
    private boolean isNeedAlert = false;
    /**
     * Only builds the intent; the caller must start it.
     */
    public static Intent startProfileGuestActivity(Context context, String targetID, String from) {
        Intent intent = new Intent(context, ProfileGuestAdvancedActivity.class);
        intent.putExtra(TARGET_ID, targetID);
        intent.putExtra(FROM, from);
        return intent;
    }

    /**
     * Sends an interaction with no picture ids and no text.
     */
    void setAction(int type, String targetID) {
        setAction(type, targetID, null, null);

    }

    /**
     * Asks PhotoUploader for the target's photos; ProfileGuestUserPidCallback receives them.
     */
    public void getUserImg() {
        PhotoUploader.getInstance().requestUserPhotos(this, id, new ProfileGuestUserPidCallback(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 21 for the flag to be cleared; any
        // other result leaves it as it was.
        if (requestCode == REQUEST_REPORT && resultCode == REQUEST_REPORT) {
            isNeedAlert = false;
        }
    }

    String isVip;

    /**
     * 点击事件的埋点
     */
    @Override
    public void onClick(View v) {
        // Each branch first records analytics, then performs the action.
        switch (v.getId()) {
            case R.id.btn_profile_love:
                try {
                    // One like per day: the flag is set to true before the request is sent, so a
                    // second tap shows a toast without sending anything.
                    if (!hasFocusToday) {
                        onMotionEvent(ENJOY);
                        onActionEvent("点赞");
                        hasFocusToday = true;
                        actionUser("like");
                        setAction(TAKE_ZAN, id);
                    } else {
                        // When the last result was "1009" or "1002" the toast is not shown, so a
                        // blocked user gets no feedback here.
                        if( !TextUtils.equals(resultBlak,"1009") && !TextUtils.equals(resultBlak,"1002")){
                            DialogUtil.showShortToast(getApplicationContext(), "每天只能送一次小心心哦，\n明天再来吧");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while sending is reported as a network problem.
                    DialogUtil.noopMessage(getApplicationContext(), "嗯？好像网络不太好，请检查网络");
                }
                break;
            case R.id.btn_profile_msg:
                onMotionEvent(MESSAGE);
                onActionEvent("发消息按钮");
                openEMChat();
                break;
            case R.id.tv_follow_card:
                try {
                    onMotionEvent(COMMENT);
                    onActionEvent("加关注");
                    // Toggles the follow: not following sends TAKE_ATTENTION, following sends
                    // CAMCEL_ATTENTION. This method does not change hasFollow; in this class only
                    // setBottomBarStatus sets it.
                    if (!hasFollow) {
                        actionUser("attention");
                        setAction(TAKE_ATTENTION, id);
                    } else {
                        setAction(CAMCEL_ATTENTION, id);
                    }
                } catch (Exception e) {
                    DialogUtil.noopMessage(getApplicationContext(), "嗯？好像网络不太好，请检查网络");
                }
                break;
        }
    }

    /**
     * Maps the type to a statistics label, sends that label with the source as its value under the
     * common action event, and then sends the label as its own event.
     */
    public void onMotionEvent(int type) {
        Map<String, String> map = new HashMap<>();
        String current = "";
        // Any type other than ENJOY, COMMENT or MESSAGE leaves the label as an empty string, which
        // is still put into the map as a key.
        switch (type) {
            case ENJOY:
                current = getString(R.string.statistics_userinfo_like);
                break;
            case COMMENT:
                current = getString(R.string.statistics_userinfo_attention);
                break;
            case MESSAGE:
                current = getString(R.string.statistics_userinfo_message);
                break;
        }

        map.put(current, from);
        MobclickAgent.onEvent(this, getString(R.string.statistics_userinfo_action), map);
        onUMEvent(current);
    }

    public void onProifleActionEvent(String event) {
        HashMap<String, Object> map = new HashMap<>();
        setCommonInfo(map);
    }

    public void onUMEvent(String event) {
        HashMap<String, String> map = new HashMap<>();
        map.put("来源",from);
        // The event is sent with the source string as its label.
        MobclickAgent.onEvent(this,event,from);
    }

    /**
     * Set in onCreate; onTimeEvent subtracts it from the current time.
     */
    private long preTimeForZhuge = 0;

    private void onActionEvent(String action) {
        // runOnUiThread runs the runnable at once when already on the UI thread, and posts it
        // otherwise.
        ProfileGuestAdvancedActivity.this.runOnUiThread(new ProfileGuestActionRunnable(this, action));

    }

    private void onTimeEvent() {
        HashMap<String, Object> map = new HashMap<>();
        // Elapsed milliseconds since onCreate; for example, created at 1000 and called at 6000
        // gives 5000.
        long time = System.currentTimeMillis() - preTimeForZhuge;
        map.put(getString(R.string.profile_show_time), time);
        setCommonInfo(map);
    }

    void onShowEvent() {
        HashMap<String, Object> map = new HashMap<>();
        // The same string is used as both key and value, so the event only marks that the page was
        // shown.
        map.put(getString(R.string.profile_show_key), getString(R.string.profile_show_key));
        setCommonInfo(map);
    }

    /**
     * Builds two summary lines from resource arrays indexed by codes from the server; a code that
     * cannot be parsed throws NumberFormatException.
     */
    private void setSummaryAndMiddleText(DataItem mInfoData, TextView summary, TextView personToPerson) {
        String[] sexs = getResources().getStringArray(R.array.sexs);
        String[] professions = getResources().getStringArray(R.array.professions);
        String[] findTypes = getResources().getStringArray(R.array.findTypes);
        String[] status = getResources().getStringArray(R.array.status);

        // Sex and profession use the 1-based rule of string2Int, so "1" selects entry 0.
        String sex = sexs[string2Int(mInfoData.mBaseInfo.sexual, sexs.length)];
        String age = mInfoData.mBaseInfo.age;

        // The constellation code is passed to CommonUtil as a number, not used as an array index.
        String constellation = CommonUtil.constellationName(Integer.parseInt(mInfoData.mBaseInfo.constellation));
        // Slashes are removed, so "A/B" becomes "AB".
        String hometown = mInfoData.mMoreInfo.hometown.replace("/", "");
        String profession = professions[string2Int(mInfoData.mMoreInfo.profession, professions.length)];
        // Relationship status uses string2Int4Status, which maps the index through RequestBuilder.
        String single = status[string2Int4Status(mInfoData.mBaseInfo.status, status.length)];

        // Stays empty when friendUse is null or has no entries.
        String friendUses = "";
        String [] friendUseds = mInfoData.mMoreInfo.friendUse;
        if (null != friendUseds) {
            if (friendUseds.length>0){
                for (int i = 0; i < friendUseds.length; i++) {
                    if (i == 0) {
                        // Unlike the other codes, friendUse entries are used directly as 0-based
                        // indices: ["1","3"] gives findTypes[1] + "/" + findTypes[3].
                        friendUses = findTypes[Integer.parseInt(friendUseds[i])];
                    } else {
                        friendUses = friendUses + "/" + findTypes[Integer.parseInt(friendUseds[i])];
                    }
                }
            }
        }

        // Both lines are joined with " . " and skip entries that are empty or "不填写".
        String sumMaryStr = getComponetContentByArray(new String[] { sex, age, constellation, hometown, single }, " . ");
        String personToPersonStr = getComponetContentByArray(new String[] { profession, friendUses }, " . ");

        summary.setText(sumMaryStr);
        personToPerson.setText(personToPersonStr);
    }

    /**
     * 用分隔符拼接非空且不是“不填写”的项
     **/
    private String getComponetContentByArray(String[] strings, String component) {
        // Trace with ["", "25", "不填写", "X"]: index 0 sets "", index 1 replaces the empty result
        // with "25", index 2 is skipped, and index 3 gives "25 . X".
        String componentContent = "";
        for (int i = 0; i < strings.length; i++) {
            // The first entry is taken even when it is empty or null; a later entry then replaces
            // it, because TextUtils.isEmpty is true for both.
            if (0 == i) {
                if ("不填写".equals(strings[i]))
                    continue;
                componentContent = strings[i];
            } else {
                if ("不填写".equals(strings[i]))
                    continue;
                // An empty entry after a non-empty result is skipped, so no separator is ever
                // doubled.
                if (TextUtils.isEmpty(componentContent))
                    componentContent = strings[i];
                else if (!TextUtils.isEmpty(strings[i]))

                    componentContent += component + strings[i];
            }
        }
        return componentContent;
    }

    /**
     * Members get a visible badge; non-members get INVISIBLE, which keeps the badge's space in the
     * layout, unlike the GONE used for the clear-visit icon.
     */
    void showMemberLevel(UserBaseInfo data) {
        if (1 == data.findMemberInfo.isMember) {
            memberIV.setVisibility(View.VISIBLE);
            // A lifetime member gets the lifetime icon whatever their level.
            int isMaxVip = data.isMaxVip;
            if (1 == isMaxVip) {
                memberIV.setImageResource(R.drawable.ic_vip_level_lifetime);
            } else {
                int lev = data.findMemberInfo.memberLevel;
                // Only levels 1 to 4 have icons; any other level leaves the previous image.
                switch (lev) {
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

    /**
     * A null or empty picture id does nothing, so no screen opens without a picture.
     */
    public void startCardBigImageActivity(String picid) {
        if (TextUtils.isEmpty(picid)) {
            return;
        }
        Intent intent = new Intent(this, UserBigImageShowActivity.class);
        intent.putExtra("pid", picid);
        startActivity(intent);
    }

    /**
     * Set to true by setBottomBarStatus only when focusType is 3.
     */
    private boolean hasFriend;

    void vistor() {
        LogUtil.log(TAG,"vistor id "+id);
        // Sends interaction type 8 for the target, then records the visit event and notifies
        // AttentionHelper.
        setAction(8, id);
        String action = getString(R.string.statistics_userinfo_label_visitor);
        onUMEvent(action);
        actionUser("vistor");
    }

    /**
     * The type is passed as the "tab" extra; only types 2, 3 and 4 send an analytics event, and
     * any other type still opens the list.
     */
    void startSociallistActivity(int type) {
        Intent intent = new Intent(this, SociallistActivity.class);
        intent.putExtra("tab", type);
        intent.putExtra("targetId", id);
        startActivity(intent);
        switch (type) {
            case 2:
                MobclickAgent.onEvent(this, "个人主页客态－赞我");
                break;
            case 3:
                MobclickAgent.onEvent(this, "attentionlist");
                break;
            case 4:
                MobclickAgent.onEvent(this, "个人主页客态－粉丝");
                break;
        }
    }

    void deleteImItem(){
        RxBus rxBus = RxBus.getInstance();
        // Posts an InBlack event for the private conversation with the target id on RxBus, for any
        // subscriber to handle.
        InBlack inBlack = new InBlack(id, Conversation.ConversationType.PRIVATE);
        rxBus.post(inBlack);
        rxBus.asObservable().publish();
    }

    /**
     * Derives the flags from the server data: focusType 1 or 3 means following, and 3 also means
     * friends. For example, 3 sets both hasFollow and hasFriend, while 2 sets neither.
     */
    void setBottomBarStatus(UserBaseInfo data){
        hasFocusToday = data.hadFocusToday == 1 ? true:false;
        hasFriend = (3 == data.focusType ? true:false);
        isInBlackList = ( data.isToBlack == 1 ? true:false);
        // The follow button's style and text ("已关注" or "关注") follow hasFollow; tv_follow_card
        // comes from initListner, so initView must have run.
        hasFollow = ((1 == data.focusType || 3 == data.focusType) ? true : false);
        if (hasFollow) {
            tv_follow_card.setStroke_Color(R.color.c_2ebbbbbf);
            tv_follow_card.setSolidColor(getResources().getColor(R.color.transparent));
            tv_follow_card.setTextColor(getResources().getColor(R.color.c_2e3f3f44));
            tv_follow_card.setText("已关注");
        } else {
            tv_follow_card.setStroke_Color(R.color.c_bbbbbf);
            tv_follow_card.setSolidColor(getResources().getColor(R.color.white));
            tv_follow_card.setTextColor(getResources().getColor(R.color.c_3f3f44));
            tv_follow_card.setText("关注");
        }
    }
    /**
     * Builds "age岁·constellation·distance·time" and leaves out each empty part: age "25", distance
     * "1.2km" and no constellation or time give "25岁·1.2km·", keeping the trailing dot.
     */
    void setTitleBarText(UserBaseInfo data,TextView titleBarContent,TextView titleTime,ImageView titleDistance) {
        titleBarContent.setText(data.userName);
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(data.age)) {
            stringBuilder.append(String.format("%s岁·", data.age));
        }
        if (!TextUtils.isEmpty(CommonUtil.getConstellationName(data.constellation))) {
            stringBuilder.append(CommonUtil.getConstellationName(data.constellation) + "·");
        }
        if (!TextUtils.isEmpty(data.distanceDesc)) {
            stringBuilder.append(data.distanceDesc + "·");
        }
        if (!TextUtils.isEmpty(data.latestTime)) {
            stringBuilder.append(data.latestTime);
        }
        titleTime.setText(stringBuilder);
        // hide 0 shows the green dot and sets isOnline true; 1 and 2 show other icons and set it
        // false; any other value leaves both the icon and isOnline unchanged.
        int info = data.findMemberInfo.hide;
        if (info == 0) {
            titleDistance.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_dot));
            isOnline = true;
        } else if (info == 1) {
            titleDistance.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_member_status_hide));
            isOnline = false;
        } else if (info == 2) {
            titleDistance.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_double_dot));
            isOnline = false;
        }
    }
    /**
     * Does nothing without a target id; otherwise it reports the action name and id to
     * AttentionHelper.
     */
    public void actionUser(String action) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AttentionHelper.onFollowResult(action, id);
    }

    /**
     * Fills a map with the common profile fields; the id parameter is not read, and the field is
     * used instead.
     */
    public void clickTab(String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        setCommonInfo(map);
    }

    /**
     * Adds the four common keys: target id, source, online as "是" or "否", and the user type name,
     * which may be null if it was never set.
     */
    private void setCommonInfo(HashMap<String, Object> map) {
        map.put(getString(R.string.profile_userid), id);
        map.put(getString(R.string.profile_from), from);
        map.put(getString(R.string.profile_online_key), isOnline?"是":"否");
        map.put(getString(R.string.profile_viptype),vipUserTypeName);

    }

    /**
     * Key names embed the action: with "关注" the id key becomes "被关注的用户ID".
     */
    void setActionCommonInfo(HashMap<String, Object> map, String action) {
        map.put(getString(R.string.profile_from), from);
        map.put("被" + action+ "的用户ID",id);
        map.put("被" + action+ "的用户类型", vipUserTypeName);
        map.put("被" + action + "的用户在线状态", isOnline ? "是" : "否");
    }


    /**
     * Opens a chat with the target, tagged with this page as its entry point.
     */
    public void openEMChat() {
        startActivity(ChatActivity.getLaunchIntent(this,id,"客态个人主页"));

    }

    /**
     * Started for a result so that onActivityResult can react to a completed report.
     */
    void startReportUser() {
        Intent intent = ReportUserActivity.startReportUserActivity(this, id);
        startActivityForResult(intent, REQUEST_REPORT);
    }

    /**
     * Opens the member detail page with the vip type and day count stored in MemberInfoUtil's
     * member info.
     */
    public void toLinkUrl() {
        startActivity(MemberDetailWebActivity.startMemberDetailWebActicity(this, true, MemberInfoUtil.getInstance().getMemberVipInfo().getType(),
                MemberInfoUtil.getInstance().getMemberVipInfo().getVipDays(), getString(R.string.statistics_member_from_profile)));
    }

    /**
     * Sends a user detail request built from the given value; null is passed as the context both
     * to RequestBuilder and to ApiClient.
     */
    public void setUserNum(String value) {
        String clientRequest = RequestBuilder.getInstance(null).buildFindUserDetailRequest(value);
        ApiClient.getInstance(null).sendCmd(clientRequest, ApiClient.getUserInformationUrl, new UserNumCallback2(this, null));
    }


    /**
     * Returning true with no inflation leaves the options menu with no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Opens the more menu as a full-width popup at the bottom of the root view;
     * ProfileMorePopupListener handles what is chosen.
     */
    public void onMoreAction() {
        View popHost = View.inflate(this, R.layout.popup_profile, null);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        MorePopupWindow popupWindow = new MorePopupWindow(getApplicationContext(), popHost, displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTargetID(id);
        // The blacklist entry's text depends on whether the target is already blacklisted.
        popupWindow.setBlackTextByAuth(isInBlackList);
        popupWindow.setOnAction(new ProfileMorePopupListener(this));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds an interaction request from the type, target and optional pictures and text, and
     * posts it to the create URL.
     */
    private void setAction(int type, String targetID, ArrayList<String> picids, ArrayList<String> text) {
        String clientRequest = RequestBuilder.getInstance(this).buildInteractRequest(String.valueOf(type), targetID,
                picids, text);
        // The handler gets the type and target so it can tell which action the response belongs
        // to.
        ApiClient.getInstance(this).sendCmd(clientRequest, ApiClient.createRsUrl,
                new ProfileFollowHttpHandler(this, this,type,targetID));
    }

    /**
     * Static, so it holds no reference to the activity; FragmentPagerAdapter keeps each created
     * page fragment in the FragmentManager.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: addPage appends to both, so a page's title is at the same index as its
         * fragment.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Pages must be added before the adapter is set on the pager; getCount reads the size of
         * the fragment list.
         */
        public void addPage(Fragment fragment, String pageTitle) {
            fragments.add(fragment);
            titles.add(pageTitle);
        }
    }

    /**
     * Drawable ids for each tab's unselected and selected icon, filled in setupViewPager.
     */
    private int[] mIconUnselectIds;
    private int[] mIconSelectIds;


    /**
     * Header states: fully open, fully collapsed, or between the two.
     */
    enum AppBarState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }
}
