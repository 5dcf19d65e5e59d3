/*
 * Shows the screen a banned user lands on, saying whether the account or the device was banned and
 * offering an appeal. Callers build the launch intent with startBanUserActivity. onCreate then
 * looks up the views, sets the click listener and reads the intent values, in that order, and
 * setReasonView fills the texts from those values. The appeal button opens the appeal screen for a
 * result, and a successful result relabels the button.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.yooyang.R;

public class BanUserActivity extends BaseActivity implements View.OnClickListener{

    public static final String TARGET_USERID = "userId";
    public static final String REASON = "reason";
    public static final String RESULT_CODE = "result_code";
    /**
     * Request code that links startAppealActivity to the check in onActivityResult.
     */
    private static final int APPEAL = 3;
    private String userId;
    private int resultCode;
    private TextView tv_ban_info;
    private Button btn_appeal;
    private TextView tv_ban_title;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban);
        initView();
        initListener();
        // Must run after initView, since setReasonView writes into the views that initView looks
        // up.
        initValue();
    }

    private void initListener() {
        btn_appeal.setOnClickListener(this);
    }

    private void initValue() {
        userId = getIntent().getStringExtra(TARGET_USERID);
        // A missing extra defaults to 15, which setReasonView treats as an account ban; any other
        // value, such as 16, gets the device wording.
        resultCode = getIntent().getIntExtra(RESULT_CODE,15);
        setReasonView();
    }

    private void initView()
    {
        tv_ban_info = (TextView) findViewById(R.id.tv_ban_info);
        btn_appeal = (Button) findViewById(R.id.btn_appeal);
        tv_ban_title = (TextView) findViewById(R.id.tv_ban_title);
    }

    public static Intent startBanUserActivity(Context context,String id,String reason,int result)
    {
        Intent intent = new Intent(context,BanUserActivity.class);
        intent.putExtra(TARGET_USERID,id);
        intent.putExtra(REASON,reason);
        intent.putExtra(RESULT_CODE,result);
        // Clearing the task leaves this as the only activity in it, so pressing back finishes it
        // without returning to the screens that were open before.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private void startAppealActivity()
    {
        Intent intent = AppealActivity.startAppealActivity(BanUserActivity.this, userId);
        startActivityForResult(intent,APPEAL);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode parameter hides the field of the same name; only the appeal request
        // coming back with RESULT_OK changes the button, to a label meaning appealed.
        if(requestCode == APPEAL && resultCode == RESULT_OK)
        {
            btn_appeal.setText("已申诉");
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btn_appeal:
                startAppealActivity();
        }
    }


    public SpannableString getSpanText(String str)
    {
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_appeal_new), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置字体样式
        return ss;
    }

    public void setReasonView(){
        if(resultCode == 15)
        {
            tv_ban_title.setText(getString(R.string.error_ban,"账号"));
        }
        else
        {
            tv_ban_title.setText(getString(R.string.error_ban,"设备"));
        }
        // append adds to whatever the view already holds, so the prefix, the styled user id and
        // the suffix follow each other in that order, and a second call would repeat all three.
        tv_ban_info.append(getString(R.string.appeal_pre));
        tv_ban_info.append(getSpanText("有样号("+userId+")"));
        tv_ban_info.append(getString(R.string.appeal_last));
    }
}
