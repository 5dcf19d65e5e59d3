package com.android.yooyang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.RequestBuilder;
import com.umeng.analytics.MobclickAgent;

/**
 * Sign-up with e-mail, password and nickname. The next button is enabled while the three fields
 * are filled and the terms box is checked; it sends the register request, answered in
 * RegisterResponseHandler (which goes on to RegisterPhotoActivity, or shows the error code here
 * through setEditErrorCode). Back asks whether to give up (RegisterBackOkListener,
 * RegisterBackCancelListener); the close button shows the give-up dialog (RegisterCancelListener,
 * RegisterDialogClickListener). Giving up goes back to the Whatsnew screen.
 */
public class RegisterActivity extends BaseActivity {

    public static final String TAG = RegisterActivity.class.getSimpleName();

    /** True while the register request runs, so the next button sends only once. */
    public boolean isRunning = false;

    private EditText emailEdit;
    private EditText passwordEdit;
    private EditText nicknameEdit;
    private CheckBox agreeBox;
    private TextView nextButton;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        emailEdit = (EditText) findViewById(R.id.et_register_email);
        passwordEdit = (EditText) findViewById(R.id.et_register_password);
        nicknameEdit = (EditText) findViewById(R.id.et_register_nickname);
        agreeBox = (CheckBox) findViewById(R.id.cb_register_agree);
        nextButton = (TextView) findViewById(R.id.tv_register_next);
        errorText = (TextView) findViewById(R.id.tv_register_error);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                errorText.setText("");
                setNextBtnEable();
            }
        };
        emailEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        nicknameEdit.addTextChangedListener(watcher);
        agreeBox.setOnCheckedChangeListener(new RegisterCheckedListener(this));
        nextButton.setOnClickListener(v -> register());
        findViewById(R.id.iv_register_close).setOnClickListener(v -> showGiveUpDialog());
        setNextBtnEable();
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Enabled only with all three fields filled and the terms accepted.
     */
    public void setNextBtnEable() {
        boolean enable = !TextUtils.isEmpty(text(emailEdit)) && !TextUtils.isEmpty(text(passwordEdit))
                && !TextUtils.isEmpty(text(nicknameEdit)) && agreeBox.isChecked();
        nextButton.setEnabled(enable);
        nextButton.setClickable(enable);
    }

    private void register() {
        if (isRunning) {
            return;
        }
        String email = text(emailEdit);
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorText.setText("请输入正确的邮箱");
            return;
        }
        if (text(passwordEdit).length() < 6) {
            errorText.setText("密码至少6位");
            return;
        }
        isRunning = true;
        MobclickAgent.onEvent(this, "register_next");
        String data = RequestBuilder.getInstance(this).buildRegisterRequest(email, text(passwordEdit),
                text(nicknameEdit), CommonUtil.getDeviceToken(), "");
        ApiClient.getInstance(this).sendCmd(data, ApiClient.REGISTER_USER,
                new RegisterResponseHandler(this, this, email));
    }

    /**
     * Shows the server's refusal next to the form: 2 is an e-mail already taken, anything else a
     * general failure with its code.
     */
    public void setEditErrorCode(int code) {
        if (code == 2) {
            errorText.setText(getString(R.string.error_mail_eazist));
        } else {
            errorText.setText(getString(R.string.sign_false) + " (" + code + ")");
        }
    }

    /**
     * Remembers that sign-up was given up from the back dialog.
     */
    public void setGiveUpRegisterInfo() {
        getSharedPreferences("young", Context.MODE_PRIVATE).edit()
                .putBoolean("giveUpRegister", true)
                .putString("giveUpRegisterFrom", "back")
                .apply();
    }

    /**
     * Remembers that sign-up was given up from the close dialog.
     */
    public void setGiveUpRegister() {
        getSharedPreferences("young", Context.MODE_PRIVATE).edit()
                .putBoolean("giveUpRegister", true)
                .putString("giveUpRegisterFrom", "close")
                .apply();
    }

    private void showGiveUpDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_register_give_up, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.tv_register_continue).setOnClickListener(new RegisterDialogClickListener(this, dialog));
        view.findViewById(R.id.tv_register_give_up).setOnClickListener(new RegisterCancelListener(this));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("确定放弃注册吗？")
                .setPositiveButton("放弃", new RegisterBackOkListener(this))
                .setNegativeButton("继续注册", new RegisterBackCancelListener(this))
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
