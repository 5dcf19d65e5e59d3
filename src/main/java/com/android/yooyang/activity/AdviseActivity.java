/*
 * Feedback editor. It preloads the "sign" intent extra into the edit box, keeps the keyboard
 * visible, and attaches AdviseTextWatcher for the length counter. The left button leaves at once
 * if the text is unchanged, and otherwise asks for confirmation. The right button builds a
 * feedback request with RequestBuilder, sends it to ApiClient.giveMeBackUrl and closes. Page start
 * and end are reported to MobclickAgent in onResume and onPause.
 */
package com.android.yooyang.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

public class AdviseActivity extends BaseActivity{
	protected static final String TAG = AdviseActivity.class.getSimpleName();
	private EditText signEdit;
    private String oldText;
    TextView tv_content_size;

    @SuppressLint("NewApi")
	private void initContentView(){
        TextView title = (TextView)findViewById(R.id.title_text);
        title.setText("意见反馈");
        // If the extra is absent, oldText is null. equals(null) is then false, so the left button
        // always shows the confirmation dialog.
        this.oldText = getIntent().getStringExtra("sign");
        this.signEdit = (EditText)findViewById(com.android.yooyang.R.id.sign_text);
        this.signEdit.setText(this.oldText);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    private void initEditNumber() {
        this.tv_content_size = (TextView) findViewById(com.android.yooyang.R.id.tv_content_size);
        // signEdit must already be assigned by initContentView, which is why onCreate calls the
        // two init methods in this order.
        this.signEdit.addTextChangedListener(new AdviseTextWatcher(this));
    }

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(com.android.yooyang.R.layout.advise);
        initContentView();

        initEditNumber();
	}

	public void onLeftBtnClick(View v){
        // Text identical to the preloaded value counts as no edit, so the screen closes with
        // RESULT_OK and no prompt.
        if (this.signEdit.getText().toString().equals(this.oldText)){
            setResult(RESULT_OK);
            finish();
        }
        else {
            // The positive button uses AdviseExitDialogListener and the negative one uses
            // AdviseDialogIgnoreListener. Their effects live in those classes.
            new AlertDialog.Builder(this).setTitle("确定取消编辑?").setMessage("您的内容将不会被保存").setPositiveButton(17039379, new AdviseExitDialogListener(this)).setNegativeButton(17039369, new AdviseDialogIgnoreListener(this)).create().show();
        }
	}

	public void onRightBtnClick(View v){
		String sign = this.signEdit.getText().toString();
		String postData = RequestBuilder.getInstance(this).buildFeedbackRequest(sign);
		// The activity is passed both as the Context and as the owner of AdviseCallback.
		ApiClient.getInstance(this).sendCmd(postData, ApiClient.giveMeBackUrl, new AdviseCallback(this, this));
		// finish() runs right after sendCmd without waiting, so AdviseCallback receives the
		// response after the screen is already closing.
		finish();
	}

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd is paired with the onPageStart in onResume, which keeps the page timing
        // balanced.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
