/*
 * Lets a user request a password reset by email address. onCreate reads the login type and calls
 * initContentView, which binds the email field, its clear button, the action and back buttons and
 * the empty-state layout, each with its own listener. onRightBtnClick hands off to onReBtnClick,
 * which validates the trimmed address and sends one request to ApiClient.forgetUrl, with
 * ForgetPasswordResponseHandler taking the reply. onClickListenerOfput returns to MainActivity
 * carrying that login type.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yooyang.R;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.utilcode.util.RegexUtils;
import com.android.yooyang.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ForgetPasswordActivity extends BaseActivity implements Serializable {
    private static final String TAG = ForgetPasswordActivity.class.getName();
    ConstraintLayout cl_empty_layout;
    private EditText emailEdit;
    /**
     * Set true when a reset request goes out; while it is true, onReBtnClick sends nothing more.
     */
    boolean isRunning;
    TextView iv_action;
    private ImageView iv_empty_action;
    ImageView iv_password_zcclose;
    /**
     * Read from the "type" extra in onCreate and forwarded to MainActivity by
     * onClickListenerOfput.
     */
    private int loginType;
    private TextView tv_action;
    private TextView tv_empty_action;
    private TextView tv_setuserpassword;
    private ArrayList<WeakReference<Activity>> weakReferences;

    private void initContentView() {
        this.emailEdit = findViewById(R.id.btn_forget_email_edit);
        this.cl_empty_layout = findViewById(R.id.cl_empty_layout);
        // INVISIBLE keeps the layout's space reserved, unlike GONE, so showing it later does not
        // shift the other views.
        this.cl_empty_layout.setVisibility(View.INVISIBLE);
        this.iv_action = findViewById(R.id.iv_action);
        this.iv_empty_action = findViewById(R.id.iv_empty_action);
        this.tv_empty_action = findViewById(R.id.tv_empty_action);
        this.tv_setuserpassword = findViewById(R.id.tv_setuserpassword);
        this.tv_setuserpassword.setText(StringUtils.format(getString(R.string.email_forgetpassword_email_desc)));
        this.tv_empty_action.setOnClickListener(new ForgetPasswordClickListener(this));
        this.iv_empty_action.setOnClickListener(new ForgetPasswordClickListener2(this));
        this.iv_password_zcclose = findViewById(R.id.iv_password_zcclose);
        this.iv_password_zcclose.setVisibility(View.INVISIBLE);
        // The clear button starts hidden and, once shown, empties the email field.
        this.iv_password_zcclose.setOnClickListener(view -> emailEdit.setText(""));
        findViewById(R.id.tv_right_phone).setOnClickListener(new BackClickListener7(this));
        this.tv_action = (TextView) findViewById(R.id.tv_action);
        this.emailEdit.addTextChangedListener(new PasswordTextWatcher(this));
        this.tv_action.setOnClickListener(new ForgetPasswordRightBtnListener(this));
        this.iv_action.setOnClickListener(new ForgetPasswordRightBtnClickListener(this));
        findViewById(R.id.ib_back_top).setOnClickListener(new BackClickListener9(this));
    }

    final void onClickListenerOfput() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, including
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", this.loginType);
        intent.putExtra(MainActivity.Companion.getExtraKey(), MainActivity.Companion.getExtraValue());
        startActivity(intent);
    }

    /**
     * Checks run in order: empty input, then the format check in RegexUtils.isEmail, then the in-flight guard.
     */
    private void onReBtnClick(View view) {
        String emailString = this.emailEdit.getText().toString().trim();
        String params = RequestBuilder.getInstance(this).buildEmailRequest(emailString);
        if (emailString.length() == 0) {
            Toast.makeText(this, getString(R.string.email_forgetpassword_null_email_tips), Toast.LENGTH_LONG).show();
        } else if (RegexUtils.isEmail(emailString)) {
            if (!this.isRunning) {
                this.isRunning = true;
                ApiClient.getInstance(this).sendCmd(params.toString(), ApiClient.forgetUrl, new ForgetPasswordResponseHandler(this, this));
            }
        } else {
            Toast.makeText(this, "邮箱格式错误", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        if (getIntent() != null) {
            // A missing extra gives 3; with no intent at all, loginType keeps its default of 0.
            this.loginType = getIntent().getIntExtra("type", 3);
        }
        statusBarVisi();
        initContentView();
    }

    @Override
    public void onLeftBtnClick(View view) {
        onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page end and session pause, paired with the calls in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRightBtnClick(View view) {
        onReBtnClick(view);
    }
}
