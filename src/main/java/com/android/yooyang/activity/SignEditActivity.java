/*
 * Edits the user's mood signature. onCreate shows the text from the "sign" extra, puts the cursor
 * at its end, keeps the soft keyboard visible and attaches SignTextWatcher for the length counter.
 * Both exits compare the trimmed text with the original. If it is unchanged the screen just
 * closes. Otherwise the left button asks for confirmation and the right button sends the new text,
 * with SignEditHandler handling the reply.
 */
package com.android.yooyang.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.umeng.analytics.MobclickAgent;

public class SignEditActivity extends BaseActivity {

    protected static final String TAG = "SignEditActivity";
    private EditText signEdit;
    private String oldText;
    private ImageButton title_left_btn;
    private long lastClickTime;
    TextView tv_content_size;
    private String cacheString;

    @SuppressLint("NewApi")
    private void initContentView() {
        ((TextView) this.findViewById(R.id.title_text)).setText("心情");
        // This is null when the extra is missing. Then no trimmed text, even an empty one, equals
        // it, so both exits treat the text as changed.
        this.oldText = getIntent().getStringExtra("sign");
        signEdit = (EditText) this.findViewById(R.id.sign_text);
        signEdit.setText(oldText);
        // The cursor is only moved when there is text, placing it after the last character.
        if (!TextUtils.isEmpty(signEdit.getText().toString()))
            signEdit.setSelection(signEdit.getText().toString().length());
        signEdit.setOnEditorActionListener(new SignEditEditorActionListener(this));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    private void initEditNumber() {
        tv_content_size = (TextView) this.findViewById(R.id.tv_content_size);
        if (!TextUtils.isEmpty(oldText)) {
            // Shows the starting length only for a non-empty original; otherwise the counter keeps
            // its layout value.
            tv_content_size.setText(oldText.length() + "");
        }
        signEdit.addTextChangedListener(new SignTextWatcher(this));
    }

    private void initTitleBar() {
        title_left_btn = (ImageButton) this.findViewById(R.id.title_left_btn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sign_edit);
        initTitleBar();
        initContentView();
        initEditNumber();
    }

    @Override
    public void onLeftBtnClick(View v) {
        // Only the current text is trimmed. An original with leading or trailing spaces therefore
        // never matches, and the dialog appears even when nothing was edited.
        if (signEdit.getText().toString().trim().equals(oldText)) {
            setResult(RESULT_CANCELED);
            finish();

        } else {

            new AlertDialog.Builder(this)
                    .setTitle("确定取消编辑?")
                    .setMessage("您的内容将不会被保存")
                    .setPositiveButton(android.R.string.yes, new SignEditCancelListener(this))
                    .setNegativeButton(android.R.string.no, new SignEditNoopClickListener(this)).create().show();

        }

    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onRightBtnClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Taps within 3000 ms of the last accepted tap are ignored. For example, with accepted
        // taps at 1000 and 4100, a tap at 2500 does nothing.
        if (currentTime - lastClickTime < 3000) {
            return;
        }
        lastClickTime = currentTime;
        String newString = signEdit.getText().toString().trim();
        if (newString.equals(oldText)) {
            finish();
        } else {
            // The trimmed text is what gets sent to the server, not the raw field contents.
            String request = RequestBuilder.getInstance(this).buildSignRequest(newString);
            ApiClient.getInstance(this).sendCmd(request, ApiClient.setUserAssignUrl,
                    new SignEditHandler(this, this));
        }
    }
}
