/*
 * Screen for typing an appeal; callers build its intent through startAppealActivity with a user
 * id, which onCreate stores before setting up the title bar and editor. The right button closes
 * with RESULT_OK only when the text is not blank, and neither the text nor the id is put into the
 * result.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

public class AppealActivity extends BaseActivity {
    protected static final String TAG = AppealActivity.class.getSimpleName();
    /**
     * Extra key under which startAppealActivity stores the user id and initData reads it back.
     */
    public static final String APPEAL_USERID = "userId";
    private EditText signEdit;
    private TextView tv_five;
    private TextView tv_content_size;
    private ImageButton title_left_btn;
    private String userId;

    private void initContentView() {
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("申诉");
        signEdit = (EditText) findViewById(com.android.yooyang.R.id.sign_text);
        // Reuses the signature editor layout, hiding its two counter views and showing the appeal
        // hint.
        signEdit.setHint(com.android.yooyang.R.string.appeal_post);
        tv_five = (TextView) findViewById(com.android.yooyang.R.id.tv_five);
        tv_five.setVisibility(View.GONE);
        tv_content_size = (TextView) findViewById(com.android.yooyang.R.id.tv_content_size);
        tv_content_size.setVisibility(View.GONE);
        // Keeps the soft keyboard open so the user can type straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initData() {
        userId = getIntent().getStringExtra(APPEAL_USERID);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        title_left_btn = (ImageButton) findViewById(com.android.yooyang.R.id.title_back);
        title_left_btn.setImageResource(com.android.yooyang.R.drawable.title_btn_cancel);
    }

    /**
     * 申诉activity
     */
    public static Intent startAppealActivity(Context mContext, String userId) {
        Intent intent = new Intent(mContext, AppealActivity.class);
        intent.putExtra(APPEAL_USERID, userId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yooyang.R.layout.sign_edit);
        initData();
        initTitleBar();
        initContentView();
    }

    @Override
    public void onLeftBtnClick(View v) {
        // The left title button behaves exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(AppealActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(AppealActivity.this);
    }


    @Override
    public void onRightBtnClick(View v) {
        // Blank or whitespace-only input is ignored and the screen stays open; non-blank input
        // closes with RESULT_OK and no data.
        if (!TextUtils.isEmpty(signEdit.getText().toString().trim())) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
