/*
 * Screen for adding a follow-up post to an existing post set. It shows the set title and the first
 * topic from the launching intent, collects text and up to six picked images, and enables the send
 * button only when either one is present. Sending with images first uploads them through
 * PhotoUploader with a CardSubmitCallback; sending without images goes straight to submitCard. The
 * dataList of picked image paths feeds the grid adapter, survives recreation through the
 * saved-state bundle, and is replaced as a whole by the album picker's result.
 */
package com.android.yooyang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.UploadImageAdapter;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.wedget.wraplayout.FlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.xabber.android.data.Application;

import java.util.ArrayList;

/**
 * 继续发帖的界面
 * 
 */
public class ContinueCreateCardActivity extends WhiteStatusBaseActivity
        implements View.OnClickListener {
	private static final String TAG = ContinueCreateCardActivity.class
			.getSimpleName();
	/**
	 * Upper bound on picked images, passed both to the grid adapter and to the album picker as its
	 * size extra.
	 */
	public static final int MAX_MIAGE_NUM = 6;
    private TextView title_text;
    private TextView et_create_card_title;
    private EditText et_create_card_content;
    TextView title_right_btn;
    private GridView gridView;
    private UploadImageAdapter gridImageAdapter;
    /**
     * Passed to the adapter in init and only changed in place (clear, then addAll, then
     * notifyDataSetChanged), never reassigned.
     */
    final ArrayList<String> dataList = new ArrayList<String>();

    private final ArrayList<Topic> topics = new ArrayList<>();

    /**
     * Id of the post set being continued, read from the launching intent and sent with every
     * submission.
     */
    String postSetId;

    private String title;

    /**
     * Trimmed text cached by the last isSubmit call; submitCard sends this cached value, not a
     * fresh read of the field.
     */
    private String content;
    private TextView tv_topic;

    private long createTime;
    private final int FLAG_SUCESS = 0;
    private final int FLAG_FAIL = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_continue_card);
        // 恢复销毁时的数据
        if (savedInstanceState != null) {
            // Restored before init() so the adapter created there sees the saved paths; the key
            // matches the one written in onSaveInstanceState.
            ArrayList<String> list = savedInstanceState.getStringArrayList("datalist");
            dataList.clear();
            dataList.addAll(list);
        }

        // init must run first, because the listener, title and topic steps use the views it looks
        // up.
        this.init();
        this.initListener();
        this.initChannelIdAndTitle();
        this.initTopic();
        // Refreshes the grid so restored paths show.
        this.gridImageAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化话题
     */
    private void initTopic() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<Topic> topicList = bundle
                    .getParcelableArrayList("topics");
            if (topicList != null) {
                topics.addAll(topicList);
            } else {
                LogUtil.info(TAG, "topics is null");
            }
        }
        // Runs even when no extras arrive, so the topic label is hidden in that case.
        resetTopics();
    }

    private TextView addTopic(String name) {
        ViewGroup.MarginLayoutParams layoutParams = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = CommonUtil.dip2px(this, 10);
        layoutParams.bottomMargin = CommonUtil.dip2px(this, 10);
        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        textView.setText(name);
        textView.setSingleLine();
        textView.setTextColor(getResources().getColorStateList(
                R.color.communtity_tab_nomarl));
        textView.setPadding(5, 0, 5, 0);
        textView.setBackgroundResource(R.drawable.topic_gray);
        return textView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {

        // Request code 0 matches the album picker started in pickImage; a cancelled result leaves
        // the current selection as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            // The picker's list replaces the whole selection; a null list keeps the old one.
            ArrayList<String> pickedList = (ArrayList<String>) b.getSerializable("dataList");
            if (pickedList != null) {
                dataList.clear();
                dataList.addAll(pickedList);
                gridImageAdapter.notifyDataSetChanged();
                // Re-checks the send button, since images alone can enable it.
                isSubmit();
            }
        }
    }

    /**
     * 初始化布局
     */
    private void init() {

        et_create_card_title = (TextView) findViewById(R.id.et_create_card_title);
        et_create_card_content = (EditText) findViewById(R.id.et_create_card_content);
        title_right_btn = (TextView) findViewById(R.id.title_right_btn);
        gridView = (GridView) findViewById(R.id.gv_image);

        gridImageAdapter = new UploadImageAdapter(this, dataList,
                MAX_MIAGE_NUM);
        gridView.setAdapter(gridImageAdapter);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("续贴");

        tv_topic = (TextView) findViewById(R.id.tv_create_card_topic);

    }

    private void initListener() {
        title_right_btn.setOnClickListener(this);

        gridView.setOnItemClickListener(new CreateCardItemClickListener(this));
        gridImageAdapter.setSelectListener(new ContinueCreateCardListener(this));
        et_create_card_content.addTextChangedListener(new ContinueCreateTextWatcher(this));

        // Sets the initial button state; restored images can already enable it.
        isSubmit();
    }

    private void initChannelIdAndTitle() {
        title = getIntent().getStringExtra("cardTitle");
        postSetId = getIntent().getStringExtra("postSetId");
        et_create_card_title.setText(title);

    }

    // 判断是否可以提交
    public void isSubmit() {
        content = et_create_card_content.getText().toString().trim();
        // Example: text "  " trims to empty, so with zero images the button is greyed and
        // unclickable, while a single image enables it.
        if (TextUtils.isEmpty(content) && dataList.size() <= 0) {
            this.title_right_btn.setEnabled(false);
            this.title_right_btn.setClickable(false);
            this.title_right_btn.setTextColor(getResources().getColor(
                    R.color.c_d1d1d2));
        } else {
            LogUtil.info(TAG, "setIsSubmit able true");
            this.title_right_btn.setEnabled(true);
            this.title_right_btn.setClickable(true);
            this.title_right_btn.setTextColor(getResources().getColor(
                    R.color.c_ff6241));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_title_back:
            onBackPressed();
            break;
        case R.id.iv_create_image:
        	pickImage();
        	break;
        case R.id.title_right_btn:
            // The releasing dialog shows before either path. Text-only posts are submitted with an
            // empty picture id list and null MD5 and name lists.
            DialogUtil.showReleasing(this);
            if (dataList.size() > 0) {
                refreshData();
            } else {
                submitCard(postSetId, "", null, null);
            }

            break;
        default:
            break;
        }
    }

    /**
     * 重置要显示的话题
     */
    private void resetTopics() {
        // With no topics the label is hidden. Otherwise only the first topic is shown, wrapped in
        // # marks, and its compound drawables are cleared.
        if (topics.size() == 0) {
            tv_topic.setVisibility(View.GONE);
        } else {
            tv_topic.setText(getTopicName(topics.get(0).getTopicName()));
            tv_topic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
    
    private String getTopicName(String topicName){
        // Example: "travel" becomes "#travel#".
        return "#" + topicName + "#";
    }

    public void showExitDialog(){
		new AlertDialog.Builder(this)
				.setTitle("是否取消发布")
				.setPositiveButton(android.R.string.yes , new FinishDialogClickListener(this))
				.setNegativeButton(android.R.string.no , new ContinueCreateCardDialogListener(this))
				.create().show();
	}

    public void pickImage() {
        Intent intent = new Intent(ContinueCreateCardActivity.this,
                AlbumActivity.class);
        Bundle bundle = new Bundle();
        // Only entries that pass getIntentArrayList go to the picker, together with the size cap.
        bundle.putStringArrayList("dataList", getIntentArrayList(dataList));
        intent.putExtras(bundle);
        intent.putExtra("size", MAX_MIAGE_NUM);
        startActivityForResult(intent, 0);
    }

    /**
     * 把包含default的item过滤掉
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> result) {
        ArrayList<String> list = new ArrayList<String>();
        for (String s : result) {
            // Any entry whose text contains "default" is dropped; the other paths keep their
            // order.
            if (!s.contains("default")) {
                list.add(s);
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "onBackPressed");
        String content = et_create_card_content.getText().toString().trim();
        int size = dataList.size();
        // Leaves at once only when there is no text and no image; otherwise the exit dialog
        // handles the choice.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(content)
                && size == 0) {
            super.onBackPressed();
        } else {
			showExitDialog();
        }
    }

    /**
     * 发布文章
     */
    final void submitCard(String post_set_id, String pic_id_list, ArrayList<String> pic_id_list_md5, ArrayList<String> pic_name_list) {
        // Builds the edit-post request from the post set id, the cached content and the picture
        // lists; CreateCardCallback receives the response.
        String params = RequestBuilder.getInstance(this)
                .buildEditPostRequest(post_set_id, null, null, this.content,
                        pic_id_list, pic_id_list_md5, pic_name_list);
        ApiClient.getInstance(this).sendCmd(params, ApiClient.postedAddUrl,
                new CreateCardCallback(this, this));
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
		// Uploads every path in dataList; CardSubmitCallback receives the upload result.
		PhotoUploader.getInstance().sendImageList(this, dataList, new CardSubmitCallback(this));
    }

    final void showDialogByIsSucess(int isSucess) {
        // Started through the Application context, so FLAG_ACTIVITY_NEW_TASK is required to launch
        // an activity from outside an activity context.
        Intent in = new Intent(getApplicationContext(), HandleCreateCardForShowDialog.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("isSucess", isSucess);
        in.putExtra("createTime", createTime);
        Application.getInstance().startActivity(in);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with onPause for Umeng analytics.
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger2.debug(dataList.toString());
        // Saved under the key that onCreate reads, so picked images survive recreation.
        outState.putStringArrayList("datalist", dataList);
        super.onSaveInstanceState(outState);
    }

}
