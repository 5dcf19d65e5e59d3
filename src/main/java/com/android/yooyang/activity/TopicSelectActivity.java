/*
 * Lets the user pick topics from a grid and hands the picks back to the caller. onCreate sets up
 * the views and listeners, then loads topics through PhotoUploader with type 0, and results arrive
 * in TopicLoadCallback. Grid taps go to TopicSelectItemClickListener. setCompute returns
 * selectedTopics with RESULT_OK, and back asks for confirmation while isChanged is set.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.topic.TopicSelectAdapter;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.PhotoUploader;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectActivity extends WhiteStatusBaseActivity implements View.OnClickListener {
	static final String TAG = TopicSelectActivity.class.getSimpleName();

	public static final int MAX = 0;

	TopicSelectAdapter adapter;

	private ImageButton title_left_btn;
	private TextView topic_text;
	private GridView gv_topics;
	boolean isChanged = false;
	private RelativeLayout rel_guide_top, rel_guide_bottom;
	private SharedPreferences sp;
	private boolean isGuide;
	private int offset = 0;
	/**
	 * Number of topics requested in each load.
	 */
	private int count = 100;

	/**
	 * Topics chosen so far, returned by setCompute; the topics list below backs the grid adapter.
	 */
	final ArrayList<Topic> selectedTopics = new ArrayList<Topic>();
	final ArrayList<Topic> topics = new ArrayList<Topic>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_select);
		
		initView();
		initLisner();
		fillData(0);
	}

	private void init() {
	}

	private void initView() {
		topic_text = (TextView) findViewById(R.id.topic_text);
		findViewById(R.id.title_right_btn).setVisibility(View.GONE);
		gv_topics = (GridView) findViewById(R.id.gv_topics);
		adapter = new TopicSelectAdapter(this,topics);
		gv_topics.setAdapter(adapter);
		sp = this.getSharedPreferences("young", MODE_PRIVATE);
		isGuide = sp.getBoolean("guidetopicseleceted", false);
		rel_guide_top = (RelativeLayout) findViewById(R.id.rel_guide_top);
		rel_guide_bottom = (RelativeLayout) findViewById(R.id.rel_guide_bottom);
		// The stored guide flag is read but then overridden to true, so both guide overlays are
		// always hidden at creation.
		isGuide = true;
		if (isGuide) {
			rel_guide_top.setVisibility(View.GONE);
			rel_guide_bottom.setVisibility(View.GONE);
		} else {
			rel_guide_top.setVisibility(View.VISIBLE);
			rel_guide_bottom.setVisibility(View.VISIBLE);
		}
		TextView title_text = (TextView) findViewById(com.android.yooyang.R.id.title_text);
		title_text.setText(getString(R.string.lesdo_record_choose_a_topic));
	}

	/**
	 * Collects the ids of a topics list passed in the intent extras, and returns an empty list
	 * when the intent has no extras.
	 */
	private List<Long> initTopicIds() {
		List<Long> topicIds = new ArrayList<Long>();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			ArrayList<Topic> topics = bundle.getParcelableArrayList("topics");
			for (Topic topic : topics) {
				topicIds.add(topic.get_id());
			}
		}
		return topicIds;
	}

	private void initLisner() {
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		findViewById(R.id.title_right_btn).setOnClickListener(this);
		gv_topics.setOnItemClickListener(new TopicSelectItemClickListener(this));
		rel_guide_top.setOnClickListener(this);
		rel_guide_bottom.setOnClickListener(this);
	}

	/**
	 * Stores the picks under the topics key, the same key TopicListActivity uses when starting
	 * CreateCardActivity, then sets RESULT_OK and finishes.
	 */
	final void setCompute(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("topics", selectedTopics);
		intent.putExtras(bundle);

		setResult(RESULT_OK,intent);
		finish();

	}

	public void fillData(int type) {
		// type is passed through as the first argument of loadTopics along with count, and results
		// arrive in TopicLoadCallback.
		PhotoUploader.getInstance().loadTopics(type, count, new TopicLoadCallback(this));
	}

	@Override
	public void onBackPressed(){
		// With changes made, back shows the DialogUtil confirmation instead of closing right away.
		if(isChanged)
			DialogUtil.confirmCancelEditing(this);
		else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				onBackPressed();
				break;
			case R.id.title_right_btn:

				setCompute();
				break;
			case R.id.rel_guide_top:
				setGuide();
				break;
			case R.id.rel_guide_bottom:
				setGuide();
				break;
			default:
				break;
		}
	}

	/**
	 * Hides both overlays and saves guidetopicseleceted with commit, which writes to storage
	 * synchronously.
	 */
	public void setGuide() {
		rel_guide_top.setVisibility(View.GONE);
		rel_guide_bottom.setVisibility(View.GONE);
		sp.edit().putBoolean("guidetopicseleceted", true).commit();
	}

}
