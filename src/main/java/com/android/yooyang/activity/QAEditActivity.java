/*
 * Edits the answer to one profile question. onCreate reads the question index from the "qid"
 * extra, maps it to the id sent to the server, and fills the editor with the previous answer or a
 * hint. The left button leaves at once when nothing changed and otherwise asks first. The right
 * button returns RESULT_OK for unchanged text, refuses text over 500 characters, and otherwise
 * logs an analytics event and sends the answer through ApiClient with QAEditCallback handling the
 * reply.
 */
package com.android.yooyang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class QAEditActivity extends BaseActivity {
    /**
     * Used both as the log tag and as the analytics page name.
     */
    protected static final String TAG = QAEditActivity.class.getSimpleName();
    private EditText signEdit;
    private String oldText;
    /**
     * Server-side question id derived from questionId in initCache; indices outside 0 to 7,
     * including -1, leave it at 0.
     */
    private int questionIdForResult;
    private int questionId;
    private TextView tv_qa_question;
    TextView tv_content_size;

    private void initCache(int questionId) {
        // Translates the screen's question index into the id passed to buildTagRequest2: for
        // example, index 3 gives 8 and index 7 gives 16.
        switch (questionId) {
            case 0:
                questionIdForResult = 1;
                break;
            case 1:
                questionIdForResult = 5;
                break;

            case 2:
                questionIdForResult = 6;
                break;
            case 3:
                questionIdForResult = 8;
                break;
            case 4:
                questionIdForResult = 9;
                break;

            case 5:
                questionIdForResult = 2;
                break;
            case 6:
                questionIdForResult = 3;
                break;
            case 7:
                questionIdForResult = 16;
                break;
        }

    }

    private void initContentView() {
        ((TextView) findViewById(R.id.title_text)).setText("问答");

        oldText = getIntent().getStringExtra("answer");
        tv_qa_question = (TextView) findViewById(com.android.yooyang.R.id.tv_qa_question);
        signEdit = (EditText) findViewById(com.android.yooyang.R.id.sign_text);
        tv_content_size = (TextView) findViewById(com.android.yooyang.R.id.tv_content_size);//字数限制的条目
        signEdit.addTextChangedListener(new QAEditTextWatcher(this));
        // An empty or missing previous answer shows the question's hint, which is skipped when no
        // qid was given; otherwise the old answer is prefilled with the cursor after its last
        // character.
        if (TextUtils.isEmpty(oldText)) {
            if (questionId != -1) {
                signEdit.setHint(UserSession.infoQuestionHints[questionId]);
            }
        } else {
            signEdit.setText(oldText);
            signEdit.setSelection(oldText.length());
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yooyang.R.layout.qa_edit);
        // questionId must be set before initCache and initContentView, which both read it; -1
        // marks a missing extra.
        questionId = getIntent().getIntExtra("qid", -1);
        initCache(questionId);
        initContentView();

        LogUtil.logDebug(TAG, "questionId            " + questionId);
        if (questionId != -1) {
            tv_qa_question.setText(UserSession.infoQuestions[questionId]);
        }
    }

    @Override
    public void onLeftBtnClick(View view) {
        if (signEdit.getText().toString().equals(oldText)) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Changed text is never dropped silently; the user must answer this dialog first.
            new AlertDialog.Builder(this).setTitle("确定取消编辑?").setMessage("您的内容将不会被保存")
                    .setPositiveButton(android.R.string.yes, new QAEditOkListener(this))
                    .setNegativeButton(android.R.string.no, new QAEditNoopClickListener(this)).create().show();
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
        // onPageStart here pairs with onPageEnd in onPause, so analytics covers only the time the
        // screen is in front.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRightBtnClick(View view) {

        // The keyboard is hidden before any branch, so it closes whether the screen finishes, a
        // request is sent or a toast keeps it open.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        final String text = signEdit.getText().toString();
        // Unchanged text finishes with RESULT_OK without any request.
        if (text.equals(oldText)) {
            setResult(RESULT_OK);
            finish();
        } else if (text.length() > 500) {
            DialogUtil.showShortToast(getApplicationContext(), "字数已经超过上限...");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("question", UserSession.infoQuestions[questionId]);
            MobclickAgent.onEvent(this, getString(com.android.yooyang.R.string.statistics_mine_question), map);

            // The mapped id goes into the request, not questionId: questionId 0 sends 1.
            String url = RequestBuilder.getInstance(this).buildTagRequest2(questionIdForResult, text);
            ApiClient.getInstance(this).sendCmd(url, ApiClient.setUserFUrl, new QAEditCallback(this, this));
        }
    }

}
