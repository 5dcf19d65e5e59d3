/*
 * Registration profile step that collects nickname, sex, birthday, location, status and an
 * optional code, then sends them to the server. Each row opens a wheel popup that reports back
 * through one of the PickerListener onPick overloads. The pick updates a cached field and its
 * label, and before each popup opens, cacaheClick records which row was tapped. Picks and the text
 * watcher call setNextBtnEable to recolor the next button. onCompleteBtnClick validates the cached
 * values, sends the update through ApiClient and passes the response to RegisterSuccessHandler.
 * registerFlag picks which analytics event names are logged, and LocationDao is opened in onResume
 * and closed in onPause.
 */
package com.android.yooyang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.LocationDao;
import com.android.yooyang.adapter.PickBodyWheelAdapter;
import com.android.yooyang.adapter.PickWheelAdapter;
import com.android.yooyang.support.PickerListener;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LocationUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.PickDateWheelPopupWindow;
import com.android.yooyang.view.PickLocationWheelPopupWindow;
import com.android.yooyang.view.PickWheelPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class RegisterConditionActivity extends BaseActivity implements View.OnClickListener, PickerListener, TextWatcher {
    static final String TAG = "RegisterConditionActivity";

    /**
     * Codes stored in cacaheClick. onPick(int) only handles PICK_STATUS and PICK_FIND, so any
     * other code falls through to its default branch.
     */
    protected static final int PICK_AGE = 2;

    protected static final int PICK_CONSTELLATION = 3;

    protected static final int PICK_STATUS = 4;

    protected static final int PICK_FIND = 5;
    protected static final int PICK_LOCATION = 6;

    /**
     * Fetched from the system service on first use in pasteToResult and kept for later calls.
     */
    private ClipboardManager mClipboard = null;

    /**
     * 标题栏左边按钮
     */
    private ImageButton title_left_btn;

    private ImageButton title_right_btn;

    /**
     * 下一步的按钮
     */
    private TextView register_next;

    /**
     * 输入姓名的编辑框
     */
    private EditText nameEdit;
    /**
     * 生日布局展示的TextView
     */
    TextView register_age_result;

    /**
     * 地区展示的TextView
     */
    private TextView register_location_result;

    /**
     * 展示状态的TettVIew
     */
    private TextView register_state_result;

    /**
     * Free-text code field sent as the last request parameter. Its text is never checked for
     * emptiness, so an empty value is sent as an empty string.
     */
    private EditText register_ask_code;

    private RadioGroup register_sexual;

    /**
     * 缓存数据 缓存用户性别
     */
    int sexual;

    /**
     * 缓存数据 生日
     */
    String birthday;

    /**
     * 缓存数据 地区信息
     */
    String province, city;
    /**
     * 地区信息
     */
    private int locationCode;
    /**
     * 缓存数据 星座
     */
    private int constellation;

    /**
     * 1为注册流程，2为登录流程
     */
    int registerFlag;
    /**
     * 缓存数据 当前状态
     */
    int status;
    /**
     * 缓存数据 要找的类型
     */
    int findType;
    /**
     * 缓存点击的按钮
     */
    private int cacaheClick;

    /**
     * 状态选择器
     */
    private PickWheelAdapter adpter;

    /**
     * Labels for the status wheel, loaded from the status array resource. onPick(int) indexes it
     * directly with the picked position.
     */
    private String[] statuss;
    private PickWheelPopupWindow popup;

    /**
     * 星座信息
     */
    private String[] constellations;
    private int online;
    /**
     * 要找的是什么人
     */
    private String[] findTypes;


    /**
     * 弹窗的布局
     */
    private View contentView;

    /**
     * Must run before initContentView and before any click, because the status popup needs
     * statuss. With the defaults, status 0 and findType 0 are sent as "1" and "1".
     */
    private void initCachedValue() {
        online = -1;
        sexual = -1;
        status = 0;
        findType = 0;
        birthday = "19960101";
        locationCode = 1;
        // 初始化状态信息
        statuss = getResources().getStringArray(R.array.status);
        // 初始化找人方式
        findTypes = new String[] { "生活伴侣", "短期关系", "聊天朋友", "聚会伙伴", "不限" };
        // Falls back to 3 when the intent has no registerFlag extra.
        registerFlag = getIntent().getIntExtra("registerFlag", 3);
    }


    /**
     * Binds the views and prefills the nickname from the session when it has a name. Click
     * listeners are set on the location, age and state rows and on the next button.
     * initSexSelecetor is called here so that register_sexual is bound before initListner uses it.
     */
    private void initContentView() {
        TextView titleTxt = (TextView) findViewById(R.id.title_text);
        titleTxt.setText("编辑资料(3/3)");
        View locationBtn = findViewById(R.id.title_left_btn);
        locationBtn.setVisibility(View.GONE);
        initSexSelecetor();

        register_next = (TextView) findViewById(R.id.register_next);
        register_age_result = (TextView) findViewById(R.id.register_age_result);
        register_location_result = (TextView) findViewById(R.id.register_location_result);
        register_state_result = (TextView) findViewById(R.id.register_state_result);
        nameEdit = (EditText) findViewById(R.id.register_name_edit);
        if (!TextUtils.isEmpty(UserSession.getInstance(null).name)) {
            nameEdit.setText(UserSession.getInstance(null).name);
        }

        findViewById(R.id.register_location).setOnClickListener(this);
        findViewById(R.id.register_age).setOnClickListener(this);
        findViewById(R.id.register_state).setOnClickListener(this);
        register_ask_code = (EditText) findViewById(R.id.register_ask_code);
        register_next.setOnClickListener(this);
        // province is only assigned by the location picker, so on a new instance it is null here
        // and the label keeps its layout text.
        if (!TextUtils.isEmpty(province)) {
            register_location_result.setText(province + " " + city);
        }

        int index = status;
    }

    /**
     * Must run after initContentView, because it uses register_sexual, nameEdit and
     * register_ask_code, which are bound there. Both text fields share this activity as their
     * TextWatcher.
     */
    private void initListner() {
        register_sexual.setOnCheckedChangeListener(new RegisterConditionCheckedListener(this));
        nameEdit.addTextChangedListener(this);
        register_ask_code.addTextChangedListener(this);
    }

    private void initSexSelecetor(){
        register_sexual = (RadioGroup) findViewById(R.id.register_sexual);
    }

    private void initTitleBar() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_right_btn = (ImageButton) findViewById(R.id.title_right_btn);
        title_left_btn.setVisibility(View.GONE);
        title_right_btn.setVisibility(View.GONE);
    }

    /**
     * The order matters: the title bar is hidden, the cached defaults are set before the views
     * that read them, and listeners are attached last, after the views they use are bound.
     * Location updates start once the screen is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_condition);
        initTitleBar();

        initCachedValue();
        initContentView();
        initListner();

        LocationUtil.getInstance().startLocation();
    }

    /**
     * Goes back to RegisterActivity and finishes this screen, so the two screens do not stack.
     */
    @Override
    public void onLeftBtnClick(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Closes the LocationDao that onResume opens, so each open is paired with a close across the
     * screen's lifetime.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocationDao.getInstance().close();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * For status, index 0 keeps findType at 0 and any other index forces it to 3. Example: picking
     * index 2 sets status to 2 and findType to 3, so the request sends "3" and "4". This pick does
     * not call setNextBtnEable.
     */
    @Override
    public void onPick(int index) {
        switch (cacaheClick) {
            case PICK_STATUS:
                register_state_result.setTextColor(getResources().getColor(R.color.title));
                register_state_result.setText(statuss[index]);
                status = index;
                if (index == 0) {// index为0时findType为0,其他都为3
                    findType = 0;
                } else {
                    findType = 3;
                }
                break;
            case PICK_FIND:
                findType = index;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightBtnClick(View v) {
        onCompleteBtnClick();
    }

    /**
     * Month and day are treated as zero-based and shifted by one. Example: 1990, 4, 8 gives
     * birthday "19900509" and the label "1990-5-9" plus the constellation text. The constellation
     * is only shown in the label; it is not stored.
     */
    @Override
    public void onPick(int year, int month, int day) {
        LogUtil.debug(TAG, year + "  " + month + "  " + day);
        birthday = year + getStringdata(month + 1) + getStringdata(day + 1);
        String constellation = CommonUtil.getConstellation(month + 1, day + 1);
        register_age_result.setTextColor(getResources().getColor(R.color.title));
        register_age_result.setText(year + "-" + (month + 1) + "-" + (day + 1) + " " + constellation);
        setNextBtnEable();
    }

    /**
     * Stores the wheel value as locationCode and shows the location text. province and city come
     * from the three-argument overload instead.
     */
    @Override
    public void onPick(int wheel, String location) {
        LogUtil.debug(TAG, wheel + "onPick location" + location);
        register_location_result.setTextColor(getResources().getColor(R.color.title));
        register_location_result.setText(location);
        locationCode = wheel;
        setNextBtnEable();
    }

    /**
     * This overload is the only source of province and city, which the completeness check and the
     * request both read.
     */
    @Override
    public void onPick(int wheel, String province , String city){
        this.province = province;
        this.city = city;
    }

    @Override
    public void onPick(int wheel, int index) {

    }

    @Override
    public void onCancel(int wheel) {

    }
    @Override
    public void onCancel(int wheel, int index) {

    }

    /**
     * Pads to two digits so birthday stays eight characters, for example 5 becomes "05" and 12
     * stays "12".
     */
    private String getStringdata(int data) {
        return data < 10 ? "0" + data : data + "";
    }

    /**
     * Runs three checks in order, nickname format, completeness and length, and each failure
     * returns before any request is sent. The first two failures also log a registerFlag-specific
     * error event. An eleven-character name that passes the first two checks is stopped by the
     * length check, which also shows an error on the field.
     */
    public void onCompleteBtnClick() {
        String name = nameEdit.getText().toString().trim();
        String askCode = register_ask_code.getText().toString().trim();
        if (!CommonUtil.isValidNickname(name)) {
            DialogUtil.showToast(getApplicationContext(), "昵称只支持汉字、数字和字母的组合");
            if(registerFlag == 1){
                MobclickAgent.onEvent(this,getString(R.string.statistics_register_base_info_err));
            }else if(registerFlag == 2){
                MobclickAgent.onEvent(this, getString(R.string.statistics_login_base_info_err));
            }

            return;
        }
        if (sexual == -1 || status == -1 || sexual == -1 || locationCode == -1 || findType == -1
                || TextUtils.isEmpty(birthday) || TextUtils.isEmpty(name) || TextUtils.isEmpty(city)) {
            DialogUtil.showTip(this, "请将信息填写完整吧~");
            if(registerFlag == 1){
                MobclickAgent.onEvent(this,getString(R.string.statistics_register_base_info_err));
            }else if(registerFlag == 2){
                MobclickAgent.onEvent(this,getString(R.string.statistics_login_base_info_err));
            }
            return;
        }
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            DialogUtil.showToast(this.getApplicationContext(), "昵称不能大于10个字");
            nameEdit.setError("昵称不能大于10个字");
            return;
        }

        // status and findType are sent one-based, and sexual is sent as its number in text form.
        String params = RequestBuilder.getInstance(this).buildUpdateUserInfoRequest(String.valueOf(sexual),
                name,province,city, birthday, String.valueOf(status + 1), String.valueOf(findType + 1),
                askCode);
        // The response goes to RegisterSuccessHandler together with the trimmed name. The
        // analytics event below is logged as soon as the request is sent, not when it succeeds.
        ApiClient.getInstance(this).sendCmd(params, ApiClient.setUserDataUrl,
                new RegisterSuccessHandler(this, this, name));
        if(registerFlag == 1){
            MobclickAgent.onEvent(this, getString(R.string.statistics_register_base_info));
        }else if(registerFlag == 2){
            MobclickAgent.onEvent(this, getString(R.string.statistics_login_base_info));
        }
    }

    /**
     * Opens the LocationDao that onPause closes, then logs the show event for the current
     * registerFlag.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocationDao.getInstance().open();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        if(registerFlag == 1){
            MobclickAgent.onEvent(this,getString(R.string.statistics_register_base_info_show));
        }else if(registerFlag == 2){
            MobclickAgent.onEvent(this,getString(R.string.statistics_login_base_info_show));
        }
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    /**
     * Only changes the background: gray when any of name, age label, location label or sex is
     * missing, green otherwise. The button stays clickable, so onCompleteBtnClick checks
     * everything again. The green-state event is logged on every call while the form is complete,
     * including each keystroke.
     */
    final void setNextBtnEable(){
        String name = nameEdit.getText().toString().trim();
        String age = register_age_result.getText().toString().trim();
        String location = register_location_result.getText().toString().trim();
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(age) || TextUtils.isEmpty(location) || sexual == -1){
            register_next.setBackgroundResource(R.drawable.shape_gray_cicle_hori);
        }else{
            register_next.setBackgroundResource(R.drawable.shape_green_cicle_hori);
            if(registerFlag == 1){
                MobclickAgent.onEvent(this,getString(R.string.statistics_registercondition_btn_light));
            }else if(registerFlag == 2){
                MobclickAgent.onEvent(this,getString(R.string.statistics_logincondition_btn_light));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the nickname and code fields, so editing either one refreshes the next button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setNextBtnEable();
    }


    /**
     * Joins the text of every item in the primary clip into one string. If there is no clip, the
     * field is set to an empty string, which clears any text already in it.
     */
    private void pasteToResult(){
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        String resultString = "";

        // Gets the clipboard data from the clipboard
        if (mClipboard.hasPrimaryClip()) {
            ClipData clip = mClipboard.getPrimaryClip();
            int clipItems = clip.getItemCount();
            for (int itemNum = 0; itemNum < clipItems; itemNum++) {
                resultString = resultString + clip.getItemAt(itemNum).coerceToText(this);
            }
        }

        // Puts the clipboard text into the ask code field
        register_ask_code.setText(resultString);
    }

    /**
     * Uses the given field's window token to dismiss the keyboard, and does nothing if the input
     * service is unavailable.
     */
    public void hideSoft(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Tab ids passed to PickBodyWheelAdapter so the year, month and day wheels can be told apart.
     */
    public static final int PICK_TIME_YEAR_TAB = 20;
    public static final int PICK_TIME_MOUTH_TAB = 21;
    public static final int PICK_TIME_DATA_TAB = 22;
    /**
     * Each row records its code in cacaheClick before its popup opens, so onPick(int) knows which
     * field it is filling. The popups are full screen width and anchored to the bottom of the root
     * layout.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.register_age:
                // The keyboard is hidden first so it does not cover the date popup at the bottom.
                hideSoft(nameEdit);
                LogUtil.debug(TAG, "onClick age");
                cacaheClick = PICK_AGE;
                // The years run from 1000 to 2002 and every month offers days 1 to 31. Whether the
                // day exists in that month is not checked here.
                PickBodyWheelAdapter adapteryear = new PickBodyWheelAdapter(this, 1000, 2002, null, PICK_TIME_YEAR_TAB);
                PickBodyWheelAdapter adaptermouth = new PickBodyWheelAdapter(this, 1, 12, null, PICK_TIME_MOUTH_TAB);
                PickBodyWheelAdapter adapterData = new PickBodyWheelAdapter(this, 1, 31, null, PICK_TIME_DATA_TAB);
                contentView = View.inflate(this, R.layout.popup_age_choice, null);
                TextView titleTxt = (TextView) (contentView.findViewById(R.id.title_text));
                titleTxt.setText("选择出生年月日");
                PickDateWheelPopupWindow popupDate = new PickDateWheelPopupWindow(this, adapteryear,
                        adaptermouth, adapterData, contentView,
                        getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
                popupDate.setOnPickListner(this);
                popupDate.showAtLocation((View) findViewById(R.id.rel_register_condition), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.register_location:
                LogUtil.debug(TAG, "onClick location");
                cacaheClick = PICK_LOCATION;
                contentView = View.inflate(this, R.layout.popup_location_choice, null);
                TextView titleText = (TextView)(contentView.findViewById(R.id.title_text));
                titleText.setText(getResources().getText(R.string.chooose_your_local));
                PickLocationWheelPopupWindow popupLocation = new PickLocationWheelPopupWindow(this,contentView,getResources().getDisplayMetrics().widthPixels,
                        LayoutParams.WRAP_CONTENT);
                popupLocation.setOnPickListner(this);
                popupLocation.showAtLocation((View) findViewById(R.id.rel_register_condition),Gravity.BOTTOM,0,0);
                break;
            case R.id.register_state:
                LogUtil.debug(TAG, "onClick status");
                cacaheClick = PICK_STATUS;
                // A new adapter and popup are built on every tap and stored in the fields,
                // replacing any earlier ones.
                adpter = new PickWheelAdapter(this);
                adpter.setItems(statuss);
                contentView = View.inflate(this, R.layout.popup_single_choice, null);
                TextView titleText1 = (TextView) (contentView.findViewById(R.id.title_text));
                titleText1.setText("选择现在的状态");
                popup = new PickWheelPopupWindow(this, adpter, contentView, getResources().getDisplayMetrics().widthPixels,
                        LayoutParams.WRAP_CONTENT);
                popup.setOnPickListner(this);
                popup.showAtLocation((View) findViewById(R.id.rel_register_condition), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.register_next:
                onCompleteBtnClick();
                break;
            default:
                break;
        }
    }
}
