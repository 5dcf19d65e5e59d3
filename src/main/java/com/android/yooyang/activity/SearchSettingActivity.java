/*
 * Runs a user search screen that also works as a filter picker. Typed text goes to findTHUrl
 * through ApiClient, with the current location and a page size of 20. All-digit text is sent as a
 * user id and any other text as a mobile number. SearchSettingCallback gets the reply, and
 * clossProgress re-enables requests and stops the load-more footer. When the screen is opened with
 * FROM_NEAR, the iv_student and iv_Teacher buttons store a filter in UserSession (incomeLevel 21
 * or 22, cityId 1 or 2), set the result code and finish. With FROM_DEFAULT, a QR scan row is shown
 * instead, and its two buttons open two scan screens.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.ConversationListAdapter;
import com.android.yooyang.domain.social.Socials;
import com.android.yooyang.util.ActivityLauncher;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DeviceUtils;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LocationUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.MessageUtil;
import com.android.yooyang.util.StatusBarDarkModeUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.UpLargeImageTextView;
import com.android.yooyang.view.XListView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * search       页面
 */
public class SearchSettingActivity extends BaseActivity implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {

    /**
     * P_FILTER and T_FILTER are stored in UserSession.incomeLevel to mark which filter button is
     * chosen, and are also returned as the activity result code; initCheck treats any value below
     * T_FILTER as no choice.
     */
    public static final int P_FILTER = 22;

    public static final int T_FILTER = 21;

    static final String TAG = "SearchSettingActivity";

    // 取消，删除搜索文字按钮
    Button btn_search;
    Button btn_delete;

    // 搜索内容
    private String content;
    // 搜索输入框
    private EditText et_search_text;

    //我的二维码扫描
    private ImageView iv_search_user_my_scan;
    //二维码扫描
    private ImageView iv_search_user_scan;

    LinearLayout llNearFilter;
    // 搜索数据列表
    XListView lv_search_list;
    // 适配器
    ConversationListAdapter listadapter;
    private UpLargeImageTextView iv_student;//学员
    private UpLargeImageTextView iv_Teacher;//教练

    // 当前从哪个标签进入搜索
    int tab;

    // 数据表
    final ArrayList<DataItem> itemList = new ArrayList<DataItem>();
    // 每页条数
    private final int NUMBER = 20;
    // 偏移量
    int offset;

    boolean isLastData;
    boolean isRunningGetData;

    /**
     * Set by filldata and cleared only by clossProgress; while it is true, further filldata calls
     * return without sending.
     */
    boolean isRunning = false;

    //来自哪个页面
    public static final int FROM_NEAR = 2;
    /**
     * Intent extra key that startSearchSettingActivity writes and initContentView reads.
     */
    private static final String FROM = "FROM";
    private static final int FROM_DEFAULT = 1;//其他界面
    /**
     * FROM_DEFAULT shows the QR scan row, FROM_NEAR shows the filter row, and any other value
     * hides both.
     */
    int from_page = FROM_DEFAULT;
    //扫描
    RelativeLayout rl_search_user_scan;

    /**
     * 清除快速搜索条件
     */
    private void clearQuickSearch() {
        // Resets every quick-search field to -1 or an empty string; callers clear first and then
        // set the new filter, because the reverse order would wipe incomeLevel again.
        UserSession.getInstance(this).cityId = -1;
        UserSession.getInstance(this).ageGroup = -1;
        UserSession.getInstance(this).ageMinActivatied = -1;
        UserSession.getInstance(this).ageMaxActivatied = -1;
        UserSession.getInstance(this).heightCm = -1;
        UserSession.getInstance(this).lastLoginType = "";
        UserSession.getInstance(this).reserved = "";
        UserSession.getInstance(this).reservedCount = -1;
        UserSession.getInstance(this).incomeLevel = -1;
        UserSession.getInstance(this).educationLevel = -1;
    }

    /**
     * Cache初始化
     */
    private void initCache() {

        LogUtil.debug(TAG, "initCache()");
        offset = 0;
    }

    /**
     * 监听
     */
    public void initListner() {
        // Only works after initContentView has assigned lv_search_list.
        lv_search_list.setOnScrollListener(new SearchSettingScrollListener(this));
    }

    /**
     * 初始化界面、控件
     */
    private void initContentView() {
        et_search_text = (EditText) findViewById(R.id.et_search_text);
        // On a fresh instance content is still null here, so the box starts empty.
        if (!TextUtils.isEmpty(content)) {
            et_search_text.setText(content);
        }
        lv_search_list = (XListView) findViewById(R.id.lv_search_list);
        btn_search = (Button) findViewById(R.id.btn_search);
        // The button starts as a cancel button, and onClick finishes the activity while its label
        // still reads this text.
        btn_search.setText("取消");
        btn_search.setTextColor(getResources().getColor(R.color.c_97979a));
        btn_delete = (Button) findViewById(R.id.btn_delete);
        rl_search_user_scan = (RelativeLayout) findViewById(R.id.rl_search_user_scan);
        iv_search_user_scan = (ImageView) findViewById(R.id.iv_search_user_scan);

        iv_search_user_my_scan = (ImageView) findViewById(R.id.iv_search_user_my_scan);

        llNearFilter = (LinearLayout) findViewById(R.id.llNearFilter);

        iv_student = (UpLargeImageTextView) findViewById(R.id.iv_student);

        iv_Teacher = (UpLargeImageTextView) findViewById(R.id.iv_Teacher);

        // A missing intent and a missing extra both fall back to FROM_DEFAULT.
        from_page = getIntent() != null && getIntent().hasExtra(FROM) ?
                getIntent().getIntExtra(FROM, FROM_DEFAULT) : FROM_DEFAULT;

        rl_search_user_scan.setVisibility(from_page == FROM_DEFAULT ? View.VISIBLE : View.GONE);
        llNearFilter.setVisibility(from_page == FROM_NEAR ? View.VISIBLE : View.GONE);
        // Must run after from_page is set, because it does nothing unless the screen came from
        // FROM_NEAR.
        initCheck();
        
        iv_student.setOnClickListener(this);
        iv_Teacher.setOnClickListener(this);

        btn_search.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        iv_search_user_scan.setOnClickListener(this);
        iv_search_user_my_scan.setOnClickListener(this);

        lv_search_list.setXListViewListener(this);
        // Only load-more paging is used; pull-to-refresh is off, which is why onRefresh does
        // nothing.
        lv_search_list.setPullRefreshEnable(false);
        lv_search_list.setOnItemClickListener(this);

        et_search_text.setOnEditorActionListener(this);

        listadapter = new ConversationListAdapter(this, R.layout.data_list_item, itemList);
        listadapter.setMemberSource(getString(R.string.statistics_member_from_search));

        lv_search_list.setAdapter(listadapter);
        lv_search_list.setPullLoadEnable(true);
        // The footer starts hidden even though load-more is enabled.
        lv_search_list.getmFooterView().hide();

        et_search_text.addTextChangedListener(new SearchSettingTextWatcher(this));
    }

    /**
     * Restores the checked state of the filter chosen earlier. Example: incomeLevel 21 checks
     * iv_student, 22 checks iv_Teacher, and -1 after clearQuickSearch returns at once. In the two
     * matching cases the nearby-social flag is set to false.
     */
    private void initCheck() {
        if (from_page != FROM_NEAR) return;
        int resultCode = UserSession.getInstance(null).incomeLevel;

        if (resultCode < T_FILTER) return;
        switch (resultCode) {
            case T_FILTER:
                iv_student.check();
                relashNearSocialDataBySearch(false);
                break;
            case P_FILTER:
                iv_Teacher.check();
                relashNearSocialDataBySearch(false);
                break;

            default:
                break;
        }
    }

    /**
     * The pattern accepts only ASCII digits and also the empty string: "12345" matches and "138a"
     * does not.
     */
    private boolean match(String text) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    final void filldata(int taskid, int offset, int number) {
        Log.d(TAG, "filldata tab=" + "filldata");
        if (isRunning) return;
        isRunning = true;
        String url = ApiClient.findTHUrl;
        String userId = "";
        String mobile = "";
        // All-digit text goes out as a user id with an empty mobile; any other text goes out as
        // the mobile with an empty user id. The same match result is also passed to the request
        // builder as its first argument.
        if (match(content)) {// 是数字
            userId = content;
            mobile = "";
        } else {
            mobile = content;
        }
        // Coordinates are read from LocationUtil when each request is built, so every page uses
        // the latest known position.
        String longitude = LocationUtil.getInstance().getLongitude().toString();
        String latitude = LocationUtil.getInstance().getLatitude().toString();

        String req = RequestBuilder.getInstance(this).buildNearbyRequest(match(content), userId, mobile, "1", longitude, latitude, String.valueOf(offset), String.valueOf(number));
        // The page offset is handed to the callback along with the request.
        ApiClient.getInstance(this).sendCmd(req, url, new SearchSettingCallback(this, this, offset));
    }

    /**
     * Called when a request cycle ends: it re-enables filldata and stops the list's load-more
     * indicator.
     */
    final void clossProgress() {
        isRunning = false;
        isRunningGetData = false;
        onLoad();
    }

    /**
     * Only builds the intent, and the caller must start it; initContentView turns the from value
     * into the FROM_NEAR or FROM_DEFAULT layout.
     */
    public static Intent startSearchSettingActivity(Context context, int from) {
        Intent intent = new Intent(context, SearchSettingActivity.class);
        intent.putExtra(FROM, from);
        return intent;
    }

     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes other than the ZXing one, so those
        // results skip the whole block.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            if (result.getContents() != null) {
                MessageUtil.showMessage(this, result.getContents());
            }

            // The custom scanner's text is shown only on RESULT_OK and only when the request code
            // is CustomQrScanActivity's own.
            if (resultCode == RESULT_OK) {
                if (requestCode == CustomQrScanActivity.Companion.getREQUEST_CODE()) {
                    String str = data.getStringExtra(CustomQrScanActivity.Companion.getSCAN_QRCODE_RESULT());

                    if (str != null) {
                        MessageUtil.showMessage(this, str);
                    }
                }
            }
        }

    }

    public void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let the layout extend under the status bar, which the immersive mode and the
        // transparent status bar colour set below rely on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.search);

        DeviceUtils.setImmersiveMode(this);
        StatusBarDarkModeUtil.setStatusBarColorWithMode(this, true, R.color.transparent);
        initCache();
        initContentView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_student:
                // Tapping the filter that is already chosen turns it off: the session is cleared,
                // nearby social data is shown again, and the activity finishes with result 16.
                // Otherwise the filter is switched on: the session is cleared, the nearby flag set
                // false and incomeLevel set to 21, and setSexFilter stores cityId 1 and finishes
                // with result 21.
                if (UserSession.getInstance(null).incomeLevel == T_FILTER) {
                    clearQuickSearch();
                    relashNearSocialDataBySearch(true);
                    setResult(16);
                    finish();

                } else {
                    clearQuickSearch();
                    relashNearSocialDataBySearch(false);
                    UserSession.getInstance(null).incomeLevel = T_FILTER;
                    setSexFilter(1, iv_student, T_FILTER);
                }
                break;
            case R.id.iv_Teacher:
                // Same toggle for iv_Teacher, using 22 as both incomeLevel and result code, and
                // cityId 2.
                if (UserSession.getInstance(null).incomeLevel == P_FILTER) {
                    clearQuickSearch();
                    relashNearSocialDataBySearch(true);
                    setResult(16);
                    finish();

                } else {
                    clearQuickSearch();
                    relashNearSocialDataBySearch(false);
                    UserSession.getInstance(null).incomeLevel = P_FILTER;
                    setSexFilter(2, iv_Teacher, P_FILTER);

                }
                break;
            case R.id.btn_search:
                // While the label still reads the cancel text, the button only closes the screen.
                if (TextUtils.equals("取消", btn_search.getText().toString().trim())) {
                    finish();
                    return;
                }
                recyleSoft();
                content = et_search_text.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    DialogUtil.showShortToast(this, "没有输入任何内容");
                } else {
                    // A new search resets paging and clears the old rows in place before asking
                    // for the first 20.
                    MobclickAgent.onEvent(this, "search");
                    offset = 0;
                    isLastData = false;
                    isRunningGetData = false;
                    itemList.clear();
                    listadapter.notifyDataSetChanged();
                    filldata(1, offset, NUMBER);
                }
                break;
            case R.id.btn_delete:
                et_search_text.setText("");
                break;
            case R.id.iv_search_user_scan://二维码扫描
                // This scan button opens CustomQrScanActivity, while the my-code button below
                // opens MineQrScanActivity.
                startMyScan();
                break;
            case R.id.iv_search_user_my_scan://我的二维码
                startSearchUserScan();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the cityId parameter to UserSession.cityId, checks the given view and sets from as
     * the result code before finishing; callers pass 1 with 21 or 2 with 22.
     */
    public void setSexFilter(int cityId, UpLargeImageTextView imageView, int from) {
        UserSession.getInstance(null).cityId = cityId;
        imageView.check();
        setResult(from);
        SearchSettingActivity.this.finish();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    public void recyleSoft() {
        InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        boolean active = im.isActive();
        LogUtil.debug(TAG, "active  " + active);
        if (active) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        }
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogUtil.debug(TAG, "actionId::::::" + actionId);
        if (actionId == 0 || actionId == 6) {
            content = et_search_text.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                DialogUtil.showShortToast(this, "没有输入任何内容");
                return false;
            } else {
                // Writes the trimmed text back into the box, so "  abc " is shown as "abc".
                et_search_text.setText(content);
            }

            // Fresh search: paging restarts at 0 and the rows are cleared before the first page is
            // requested.
            offset = 0;
            isLastData = false;

            if (itemList != null) itemList.clear();
            listadapter.notifyDataSetChanged();

            filldata(1, offset, NUMBER);
        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        LogUtil.debug(TAG, "   " + position);
        // List positions run one ahead of itemList: position 0 is ignored, and position 3 opens
        // itemList[2].
        if (position - 1 < 0) { return; }
        String userId = itemList.get(position - 1).mBaseInfo.userID;

        LogUtil.debug(TAG, userId);

        // Tapping your own entry opens your own profile; any other entry opens the guest profile
        // with that id as targetid.
        if (TextUtils.equals(UserSession.getInstance(null).userId, userId)) {
            Intent in = new Intent(SearchSettingActivity.this, ProfileAdvancedActivity.class);
            startActivity(in);
        } else {
            Intent intent = new Intent(SearchSettingActivity.this, ProfileGuestAdvancedActivity.class);
            intent.putExtra("targetid", userId);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // Steps by 20, the same as NUMBER, so the second page starts at 20 and the third at 40.
        offset = offset + 20;
        filldata(2, offset, NUMBER);
    }

    @Override
    public void onRefresh() {

    }


    private void onLoad() {
        LogUtil.debug(TAG, "onLoad");
        // stopLoadMore ends the footer's loading state after each request.
        lv_search_list.stopLoadMore();
    }

    /**
     * 是否加载附近場地
     */
    private void relashNearSocialDataBySearch(Boolean isShowNearSocialBySearch) {
        // Sets a flag on the shared Socials instance, and does nothing else.
        Socials socials = Socials.getInstance(this);
        socials.isShowNearSocial = isShowNearSocialBySearch;
    }

    /**
     * 开启我的扫一扫
     */
    private void startMyScan() {
        // Opened by the iv_search_user_scan button.
        ActivityLauncher.launch(this, CustomQrScanActivity.class);
    }

    /**
     * 开始二维码扫描
     */
    private void startSearchUserScan() {
        // Opened by the iv_search_user_my_scan button through startActivity, so no result comes
        // back to this screen.
        startActivity(new Intent(this, MineQrScanActivity.class));
    }

}
