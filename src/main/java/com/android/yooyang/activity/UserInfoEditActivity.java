/*
 * Edits the signed-in user's profile. onCreate binds the title bar and fields, hides the form
 * behind a loading view, and requests the user's detail through RetrofitService on an IO thread,
 * delivered to UserInfoObserver on the main thread. userDetailInfo is the in-memory record that
 * every editor writes into. Row taps open ChooseSearchListActivity or EditDetailActivity for a
 * result, or open a bottom sex popup, and onActivityResult copies values returned with result code
 * 200 into both the text views and the record while tracking isChange. Submit compares the name
 * and sign, then sends one request through ApiClient. setUserInfo copies the record into the
 * session's pending item and saves the session.
 */
package com.android.yooyang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.data.UserDetailInfo;
import com.android.yooyang.data.chat.GetUserBaseRequest;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.utilcode.util.FileProviderUtils;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.ClickThrottle;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.TimeFormatter;
import com.android.yooyang.util.TimerUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.LoadErrorView;
import com.android.yooyang.view.MPopWindow;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人资料修改
 */

public class UserInfoEditActivity extends WhiteStatusBaseActivity implements View.OnClickListener {
    protected static final String TAG = UserInfoEditActivity.class.getName();
    /**
     * Request codes for the editor screens. Their results are read only when the result code is
     * 200, while REQUEST_CODE_SEX and code 1 fall into the RESULT_OK branch, where nothing is
     * done.
     */
    public static final int REQUEST_CODE_SCHOOL = 1;    //学校
    public static final int REQUEST_CODE_MAJOR = 2;    //专业
    public static final int REQUEST_CODE_GRADE_JOBTITLE = 3;    //年级   职位
    public static final int REQUEST_CODE_SEX = 4;
    public static final int REQUEST_CODE_AGE = 5;   //出生年月
    public static final int REQUEST_CODE_SIGN = 6;   //签名
    /**
     * Stays true once any editor changes a value. modifyUserInfo sends a request only when it is
     * true, and otherwise returns RESULT_OK and closes.
     */
    private boolean isChange = false;
    private static int sexual;      // sexual属性
    private static String province, city;
    EditText info_edit_name;

    private int sex;
    /**
     * Has the value 6, the same as REQUEST_CODE_SIGN. onActivityResult tells them apart by result
     * code: RESULT_OK for this one and 200 for the sign editor.
     */
    private static final int RESULT_PHOTO_PICK = 6;        //头像选择
    private LinearLayout llChangeAvatar, ll_info_school, ll_info_major, ll_info_grade_or_jobtitle, ll_info_sex, ll_info_age;
    private RelativeLayout rl_info_sign;
    TextView info_edit_sign, info_edit_school, info_edit_major, info_edit_grade_or_jobtitle, info_edit_sex, info_edit_age, tvGradeOrJobtitleDes;
    CircleImageView ivAvatar;

    LoadErrorView error_view;
    ScrollView scrollview;
    private int status;
    private int comeoutStatus;
    private int height;
    private int weight;
    private int boold;
    private int profession;
    private int education;
    String name;

    private MPopWindow mPop;
    private View sexView;
    /**
     * The age, sign, sex and submit paths read this record with no null check, so they need it set
     * before use. Only the grade path checks it for null.
     */
    UserDetailInfo userDetailInfo;
    TextView title_next_text;
    private ImageButton title_left_btn;

    private String[] sexualOrientation;
    private String[] findAttribute;
    private String[] friendUse;
    private int findType;

    final Handler handler = new UserInfoEditHandler(UserInfoEditActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_edit);
        // The order matters. initContentView sets the state of title_next_text, which initTitleBar
        // binds, and loadData uses error_view, which initContentView binds.
        initTitleBar();
        initContentView();
        loadData();
    }

    private void initTitleBar() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_next_text = (TextView) findViewById(R.id.title_next_text);
        title_left_btn.setOnClickListener(this);
        title_next_text.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Runs before the switch on every click. It drops focus from the name and sign fields
        // unless one of them is the clicked view.
        setWhite(v);
        switch (v.getId()) {
            case R.id.title_left_btn:
                // ClickThrottle.isRapidClick filters repeated taps. tvCancel is the only case here
                // that skips it.
                if (!ClickThrottle.isRapidClick()) {
                    this.finish();
                }
                break;
            case R.id.title_next_text:
                if (!ClickThrottle.isRapidClick()) {
                    modifyUserInfo();
                }
                break;
            case R.id.llChangeAvatar:
                if (!ClickThrottle.isRapidClick()) {
                    // Prepares imageUri before asking for permission. If there is no external
                    // storage, or the folder cannot be made, imageUri keeps its earlier value.
                    initCachedValue();
                    startAlumbHeaderActivity("1");
                }
                break;
            //学校
            case R.id.ll_info_school:
                if (!ClickThrottle.isRapidClick()) {
                    Intent intentSchool = new Intent(UserInfoEditActivity.this, ChooseSearchListActivity.class);
                    intentSchool.putExtra("FROM_CHOOSE", "CHOOSE_SCHOOL");
                    startActivityForResult(intentSchool, REQUEST_CODE_SCHOOL);
                }
                break;
            //专业
            case R.id.ll_info_major:
                if (!ClickThrottle.isRapidClick()) {
                    Intent intentMajor = new Intent(UserInfoEditActivity.this, ChooseSearchListActivity.class);
                    intentMajor.putExtra("FROM_CHOOSE", "CHOOSE_MAJAR");
                    startActivityForResult(intentMajor, REQUEST_CODE_MAJOR);
                }
                break;
            //年级
            case R.id.ll_info_grade_or_jobtitle:
                if (!ClickThrottle.isRapidClick()) {
                    Intent intentGrade = new Intent(UserInfoEditActivity.this, ChooseSearchListActivity.class);
                    // Sexual value 1 picks the grade list. Any other value, or a null record,
                    // picks the job-title list. The current text goes along as the default.
                    if (userDetailInfo != null && userDetailInfo.sexual == 1) {
                        intentGrade.putExtra("FROM_CHOOSE", "CHOOSE_GRADE");
                    } else {
                        intentGrade.putExtra("FROM_CHOOSE", "CHOOSE_JOBTITLE");
                    }
                    intentGrade.putExtra("DEFAULT_VALUE", info_edit_grade_or_jobtitle.getText().toString().trim());
                    startActivityForResult(intentGrade, REQUEST_CODE_GRADE_JOBTITLE);
                }
                break;
            //性别
            case R.id.ll_info_sex:
                if (!ClickThrottle.isRapidClick()) {
                    // Opens the popup only when it is not already showing, so repeated taps do not
                    // stack it.
                    if (!mPop.isShow()) {
                        mPop.showPopupWindowAnimationFronBottom(this, sexView, R.id.vb, R.id.ll);
                    }
                }
                break;
            case R.id.tvFeMale:     //女
                if (!ClickThrottle.isRapidClick()) {
                    // Picking an option sets isChange even when it matches the stored value.
                    // Female stores 2 and male stores 1 in userDetailInfo.sex.
                    isChange = true;
                    info_edit_sex.setText("女");
                    userDetailInfo.sex = 2;
                    changeSexPopColor(false);
                    mPop.cancel();
                }
                break;
            case R.id.tvMale:   //男
                if (!ClickThrottle.isRapidClick()) {
                    isChange = true;
                    info_edit_sex.setText("男");
                    userDetailInfo.sex = 1;
                    changeSexPopColor(true);
                    mPop.cancel();
                }
                break;
            case R.id.tvCancel:     //取消
                mPop.cancel();
                break;
            //出生年月
            case R.id.ll_info_age:
                if (!ClickThrottle.isRapidClick()) {
                    Intent intentAge = new Intent(UserInfoEditActivity.this, EditDetailActivity.class);
                    intentAge.putExtra("MODIFY_TYPE", 1);
                    // Sends the stored birthday in milliseconds. The editor's reply comes back as
                    // a long under the extra value, which is read in onActivityResult.
                    intentAge.putExtra("BIRTH_DEFAULT", userDetailInfo.birthday);
                    startActivityForResult(intentAge, REQUEST_CODE_AGE);
                }
                break;
            //个性签名
            case R.id.rl_info_sign:
                if (!ClickThrottle.isRapidClick()) {
                    Intent intentSign = new Intent(UserInfoEditActivity.this, EditDetailActivity.class);
                    intentSign.putExtra("MODIFY_TYPE", 2);
                    // A null or empty sign is sent as an empty string.
                    intentSign.putExtra("SIGN_DEFAULT", TextUtils.isEmpty(userDetailInfo.sign) ? "" : userDetailInfo.sign);
                    startActivityForResult(intentSign, REQUEST_CODE_SIGN);
                }
                break;
            case R.id.tvRefresh:    //刷新
                if (!ClickThrottle.isRapidClick()) {
                    // The retry button on the error view runs the same load as onCreate.
                    loadData();
                }
                break;
            default:
                break;
        }
    }

    private void initContentView() {
        // The sex popup view is inflated once and reused. Its three options send clicks back to
        // onClick.
        mPop = new MPopWindow();
        sexView = View.inflate(this, R.layout.popup_sex, null);
        sexView.findViewById(R.id.tvMale).setOnClickListener(this);
        sexView.findViewById(R.id.tvFeMale).setOnClickListener(this);
        sexView.findViewById(R.id.tvCancel).setOnClickListener(this);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        error_view = (LoadErrorView) findViewById(R.id.error_view);
        error_view.setRefreshClick(this);
        // Starts with the form hidden and the submit text disabled, unclickable and coloured
        // c_d1d1d2, so nothing can be edited or sent while the first load runs.
        scrollview.setVisibility(View.GONE);
        title_next_text.setEnabled(false);
        title_next_text.setClickable(false);
        title_next_text.setTextColor(getResources().getColor(R.color.c_d1d1d2));
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        info_edit_name = (EditText) findViewById(R.id.info_edit_name);
        info_edit_sign = (TextView) findViewById(R.id.info_edit_sign);
        info_edit_school = (TextView) findViewById(R.id.info_edit_school);
        info_edit_major = (TextView) findViewById(R.id.info_edit_major);
        info_edit_grade_or_jobtitle = (TextView) findViewById(R.id.info_edit_grade_or_jobtitle);
        info_edit_sex = (TextView) findViewById(R.id.info_edit_sex);
        info_edit_age = (TextView) findViewById(R.id.info_edit_age);
        tvGradeOrJobtitleDes = (TextView) findViewById(R.id.tvGradeOrJobtitleDes);

        llChangeAvatar = (LinearLayout) findViewById(R.id.llChangeAvatar);
        ll_info_school = (LinearLayout) findViewById(R.id.ll_info_school);
        ll_info_major = (LinearLayout) findViewById(R.id.ll_info_major);
        ll_info_grade_or_jobtitle = (LinearLayout) findViewById(R.id.ll_info_grade_or_jobtitle);
        ll_info_sex = (LinearLayout) findViewById(R.id.ll_info_sex);
        ll_info_age = (LinearLayout) findViewById(R.id.ll_info_age);
        rl_info_sign = (RelativeLayout) findViewById(R.id.rl_info_sign);
        llChangeAvatar.setOnClickListener(this);
        ll_info_school.setOnClickListener(this);
        ll_info_major.setOnClickListener(this);
        ll_info_grade_or_jobtitle.setOnClickListener(this);
        ll_info_sex.setOnClickListener(this);
        ll_info_age.setOnClickListener(this);
        rl_info_sign.setOnClickListener(this);
    }

    /**
     * true colours the male option with c_ff6241 and the female option black. false does the
     * reverse.
     */
    final void changeSexPopColor(boolean isMalo) {
        if (isMalo) {
            ((TextView) sexView.findViewById(R.id.tvMale)).setTextColor(getResources().getColor(R.color.c_ff6241));
            ((TextView) sexView.findViewById(R.id.tvFeMale)).setTextColor(getResources().getColor(R.color.black));
        } else {
            ((TextView) sexView.findViewById(R.id.tvMale)).setTextColor(getResources().getColor(R.color.black));
            ((TextView) sexView.findViewById(R.id.tvFeMale)).setTextColor(getResources().getColor(R.color.c_ff6241));
        }
    }

    private void loadData() {
        // Shows the loading state, then requests the session user's detail. The call runs on an IO
        // thread and UserInfoObserver receives the reply on the main thread, where it can touch
        // views.
        error_view.showLoading();
        String userId = UserSession.getInstance(this).userId;
        RetrofitService.Companion.getInstance().getApi().getUserDetailInfo(new GetUserBaseRequest(userId))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new UserInfoObserver(UserInfoEditActivity.this));
    }

    /**
     * Pads a month or day to two digits: 7 gives "07" and 12 gives "12".
     */
    private String getStringdata(int date) {
        if (date < 10)
            return "0" + date;
        else
            return date + "";
    }

    /**
     * 设置用户信息
     */
    final void setUserInfo() {
        DataItem mUserInfo = UserSession.getInstance(this).pendingItem;
        Calendar c = Calendar.getInstance();
        // Only a positive birthday refreshes age, birthday and constellation. Zero or a negative
        // value leaves the session's old values in place.
        if (userDetailInfo.birthday > 0) {
            c.setTime(new Date(userDetailInfo.birthday));
            int year = c.get(Calendar.YEAR);
            // Calendar months start at 0, so March comes back as 2 and becomes 3.
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            int years = CommonUtil.getAge(year);

            String retmonth = getStringdata(month);
            String retDay = getStringdata(day);
            UserSession.getInstance(this).pendingItem.mBaseInfo.age = String.valueOf(years);
            // An int followed by strings gives text, so year 1995, month 3 and day 7 become
            // "19950307".
            UserSession.getInstance(this).pendingItem.mBaseInfo.birthday = (year + retmonth + retDay);
            // year is reused here to hold the constellation index worked out from month and day.
            year = CommonUtil.getConstellationIndex(month, day);
            String starName = CommonUtil.getConstellationName(year);
            UserSession.getInstance(this).pendingItem.mBaseInfo.constellation = starName;
        }
        UserSession.getInstance(this).pendingItem.mBaseInfo.sexual = userDetailInfo.sexual + "";
        UserSession.getInstance(this).pendingItem.mBaseInfo.name = userDetailInfo.userName;
        //保存签名
        if (!TextUtils.isEmpty(userDetailInfo.sign)) {
            UserSession.getInstance(this).pendingItem.mBaseInfo.sign = userDetailInfo.sign;
        }
        // Saves the session only after every pending field has been written.
        UserSession.getInstance(this).saveUser();
    }

    private void setWhite(View v) {
        if (v.getId() != R.id.info_edit_name) {
            // recyleSoft checks focus on the clicked view, not on the text field, so the keyboard
            // is hidden only when the clicked view itself holds focus.
            recyleSoft(v);
            info_edit_name.clearFocus();
        }
        if (v.getId() != R.id.info_edit_sign) {
            recyleSoft(v);
            info_edit_sign.clearFocus();
        }
    }

    /**
     * 隐藏键盘
     */
    public void recyleSoft(View ve) {
        // Does nothing unless the given view has focus. Otherwise it hides the soft keyboard
        // through that view's window token.
        if (ve.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ve.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    Uri imageUri;
    public static final int PICK_TIME_YEAR_TAB = 20;               //年份Tab
    public static final int PICK_TIME_MOUTH_TAB = 21;              //月份Tab
    public static final int PICK_TIME_DATA_TAB = 22;               //日期Tab

    /**
     * Does no more than request storage write permission. AvatarPermissionAction receives the
     * grant result together with the type string, which is "1" from the avatar row.
     */
    public void startAlumbHeaderActivity(String type) {
        //先获取写入权限
        requestPermissions(type);
    }

    public void requestPermissions(String type) {
        PermissionUtil.getRxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new AvatarPermissionAction(this, type));
    }


    private void initCachedValue() {
        if (!CommonUtil.hasExternalStorage()) {
            LogUtil.info(TAG, "没有外部储存卡");
            return;
        }
        // 创建File对象，用于存储拍照后的图片
        File outputImage = new File(FileProviderUtils.getStorageRoot(), "/young/photoimage");
        if (!outputImage.exists() && !outputImage.mkdirs()) {
            return;
        }
        // Names the file after the current time in milliseconds, so each call gets a new name.
        // Only a path is formed here and the file itself is not created.
        File file = new File(outputImage.getPath() + File.separator + System.currentTimeMillis());
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        // imageUri now holds the URI that FileProviderUtils gives for that path.
        imageUri = FileProviderUtils.getUriForFile(this, file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK only the photo pick does anything, and it reloads the avatar. The school,
        // major, grade, age and sign editors reply with code 200 and put their value under the
        // extra value.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    break;
                case REQUEST_CODE_SEX:
                    break;
                case RESULT_PHOTO_PICK:
                    getUserImg();
                    break;
            }
        } else if (resultCode == 200) {
            switch (requestCode) {
                case REQUEST_CODE_SCHOOL:
                    // A code 200 result must carry a value string, because it is used here with no
                    // null check.
                    String school = data.getStringExtra("value").toString();
                    // If the same school comes back, isChange keeps its old value. A different
                    // school sets it to true.
                    isChange = isChange || !TextUtils.equals(userDetailInfo.school, school);
                    info_edit_school.setText(school);
                    userDetailInfo.school = school;
                    break;
                case REQUEST_CODE_MAJOR:
                    String major = data.getStringExtra("value").toString();
                    isChange = isChange || !TextUtils.equals(userDetailInfo.major, major);
                    info_edit_major.setText(major);
                    userDetailInfo.major = major;
                    break;
                case REQUEST_CODE_GRADE_JOBTITLE:

                    String gradeOrJobTitle = data.getStringExtra("value").toString();
                    info_edit_grade_or_jobtitle.setText(gradeOrJobTitle);
                    // The text view is updated for every sexual value, but only 1 or 2 writes into
                    // the record. Any other value shows the choice without storing it or setting
                    // isChange.
                    if (userDetailInfo.sexual == 1) {
                        isChange = isChange || !TextUtils.equals(userDetailInfo.grade, gradeOrJobTitle);
                        userDetailInfo.grade = data.getStringExtra("value").toString();
                    } else if (userDetailInfo.sexual == 2) {    //职位
                        isChange = isChange || !TextUtils.equals(userDetailInfo.jobTitle, gradeOrJobTitle);
                        userDetailInfo.jobTitle = data.getStringExtra("value").toString();
                    }
                    break;
                case REQUEST_CODE_AGE:
                    long birth = data.getLongExtra("value", 0);
                    // A returned 0, the default when the extra is missing, still counts as a
                    // change if the old birthday differs, and it is stored. The date text is
                    // refreshed only for a positive value.
                    isChange = isChange || birth != userDetailInfo.birthday;
                    if (birth > 0) {

                        // Shows the formatted date followed by TimeFormatter's text for the same
                        // instant.
                        String date = TimerUtil.formatDate(birth) + " " + TimeFormatter.format(birth);
                        info_edit_age.setText(date);
                    }
                    userDetailInfo.birthday = birth;
                    break;
                case REQUEST_CODE_SIGN:
                    String sign = data.getStringExtra("value").toString();
                    isChange = isChange || !TextUtils.equals(userDetailInfo.sign, sign);
                    info_edit_sign.setText(sign);
                    userDetailInfo.sign = sign;
                    break;
            }
        }
    }

    /**
     * 获取用户头像图片的url
     */
    private void getUserImg() {
        // Fetches the user's new head into the session; AvatarLoadCallback shows it.
        PhotoUploader.getInstance().loadUserImage(this, UserSession.getInstance(this).userId, new AvatarLoadCallback(UserInfoEditActivity.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart and onResume in onResume, so MobclickAgent counts one page
        // session for each visit.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    private void modifyUserInfo() {
        String nickName = info_edit_name.getText().toString().trim();
        String sign = info_edit_sign.getText().toString().trim();
        // A trimmed name or sign that differs from the record counts as a change even when no
        // editor screen was used.
        if (!TextUtils.equals(nickName, userDetailInfo.userName) || !TextUtils.equals(sign, userDetailInfo.sign)) {
            isChange = true;
        }

        if (!isChange) {
            this.setResult(Activity.RESULT_OK);
            this.finish();
            return;
        }
        // The empty-name check comes after the unchanged test. So if the stored name is also empty
        // and nothing else changed, the screen closes without this toast.
        if (TextUtils.isEmpty(nickName)) {
            DialogUtil.showShortToast(UserInfoEditActivity.this, "昵称不能为空");
            return;
        }

        // The record is overwritten before the request is sent, so it holds the new values
        // whatever the reply turns out to be.
        userDetailInfo.sign = sign;
        userDetailInfo.userName = nickName;
        // RequestBuilder packs every editable field into one request string, including the fields
        // that did not change.
        String json_json = RequestBuilder.getInstance(UserInfoEditActivity.this).buildUserInfoRequest(
                userDetailInfo.sexual,
                userDetailInfo.userName,
                userDetailInfo.school,
                userDetailInfo.major,
                userDetailInfo.grade,
                userDetailInfo.jobTitle,
                userDetailInfo.sex,
                userDetailInfo.birthday,
                userDetailInfo.sign
        );
        LogUtil.debug(TAG, "json_json:" + json_json);
        // Posted to modifyUserInfoUrl. UserInfoEditHandler2 receives the reply along with this
        // activity.
        ApiClient.getInstance(this).sendCmd(json_json, ApiClient.modifyUserInfoUrl, new UserInfoEditHandler2(this, this));
    }

}
