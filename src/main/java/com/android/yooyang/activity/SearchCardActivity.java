/*
 * Runs a card search screen. On creation it requests a panel of hot keywords. A query sent from
 * the keyboard action, the search button or a tapped keyword clears the result list and sends one
 * page of 20 results through ApiClient with SearchCardResponseHandler. The isRunning flag blocks
 * any further request until clossProgress clears it, and clossProgress also swaps the keyword
 * panel for the result list. The query lives in the content field, so it must be set before
 * filldata reads it.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.card.recyclerview.SearchCardRecyclerListAdapter;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.search.protocol.SearchKeyService;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.wedget.wraplayout.FlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.xabber.android.data.Application;

import java.util.ArrayList;

public class SearchCardActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {

	static final String TAG = "SearchCardActivity";

	/**
	 * Backs the result adapter directly; the list is final and only cleared in place, so the
	 * adapter always sees the same list object.
	 */
	protected final ArrayList<CommonCardItem> cardItems = new ArrayList<CommonCardItem>();
	SearchCardRecyclerListAdapter cardItemsAdapter;
	// 取消，删除搜索文字按钮
	private Button btn_search;
	ImageButton btn_delete;
	// 搜索内容
	private String content;
	// 搜索输入框
	private EditText et_search_text;
	// 当前从哪个标签进入搜索
	int tab;

	/**
	 * Holds one TextView per hot keyword, built by addKey, and is shown and hidden together with
	 * its ScrollView and title.
	 */
	private FlowLayout lv_search_keys;
	// 热门搜索 提示
	private TextView tv_hotsearch_title;
	private ScrollView sv_search_key;

	// 热门搜索关键字
	protected final ArrayList<String> searchKeys = new ArrayList<String>();
			
	// 搜索结果列表
	private RecyclerView lv_search_list;
	// 每页条数
	private final int NUMBER = 20;
	// 偏移量
	int offset;

	// 加载更多
	boolean isLastData;
	/**
	 * isRunningGetData is only cleared in this class, by the search button path and by
	 * clossProgress.
	 */
	boolean isRunningGetData;

	/**
	 * Set by filldata and cleared only by clossProgress; while it is true, filldata returns
	 * without sending, so a request made meanwhile is dropped rather than queued.
	 */
	boolean isRunning = false;

	/**
	 * Cache初始化
	 */
	private void initCache() {

		LogUtil.debug(TAG, "initCache()");
		// Every new search resets offset to 0 again, so this only sets the start page before the
		// first search.
		offset = 0;
	}

	/**
	 * 监听
	 */
	public void initListner() {
	}

	/**
	 * 初始化界面、控件
	 */
	private void initContentView() {
		et_search_text = (EditText) findViewById(R.id.et_search_text);
		// Two text watchers end up on this box, this one and SearchCardTextWatcher added below,
		// and both run on every edit.
		et_search_text.addTextChangedListener(new SearchCardInputWatcher(this));

		lv_search_list = (RecyclerView) findViewById(R.id.lv_search_list);
		RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
		lv_search_list.setLayoutManager(linearLayoutManager);
		lv_search_list.setHasFixedSize(false);
		lv_search_list.addOnScrollListener(new SearchCardScrollListener(this));

		btn_search = (Button) findViewById(R.id.btn_search);
		btn_delete = (ImageButton) findViewById(R.id.btn_delete);
		btn_search.setOnClickListener(this);
		btn_delete.setOnClickListener(this);

		et_search_text.setOnEditorActionListener(this);

		// The adapter is handed cardItems itself, so clearing that list and calling
		// notifyDataSetChanged is how results are reset.
		cardItemsAdapter = new SearchCardRecyclerListAdapter(this, cardItems);
		cardItemsAdapter.setFrom(getString(R.string.statistics_member_from_searchc));
		lv_search_list.setAdapter(cardItemsAdapter);

		et_search_text.addTextChangedListener(new SearchCardTextWatcher(this));


		lv_search_keys = (FlowLayout) findViewById(R.id.lv_search_keys);
		sv_search_key = (ScrollView) findViewById(R.id.sv_search_key);
		tv_hotsearch_title = (TextView) findViewById(R.id.tv_hotsearch_title);
	}

	/**
	 * Builds the request from the content field and the offset and number arguments, not the
	 * offset field. Example: filldata(1, 0, 20) asks for the first 20 matches for the current
	 * content.
	 */
	final void filldata(int taskid, int offset, int number) {
		if (isRunning) {
			return;
		}
		isRunning = true;
		String url = ApiClient.globalSearchUrl;
		String req = RequestBuilder.getInstance(this).buildSearchRequest(content, offset, number);
		ApiClient.getInstance(this).sendCmd(req, url, new SearchCardResponseHandler(this, this));
	}

	/**
	 * Ends a request cycle: it clears both busy flags so filldata can send again, and shows the
	 * result list in place of the keyword panel.
	 */
	final void clossProgress() {
		isRunning = false;
		isRunningGetData = false;
		seachKeyViewGone();
	}

	/**
	 * fill Search Keys items info
	 */
	private void fillSearchKeyInfo() {
		// The keyword request runs asynchronously, and its reply goes to SearchKeyCallback, which
		// is given this activity.
		new SearchKeyService().enqueue(new SearchKeyCallback(this));
	}

	/* 确定按监听(non-Javadoc)
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		LogUtil.debug(TAG, "actionId::::::" + actionId);
		// Action ids 0 and 6 are EditorInfo.IME_ACTION_UNSPECIFIED and IME_ACTION_DONE, so both a
		// plain Enter and the Done key submit; returning false lets the default editor handling
		// continue.
		if(actionId == 0 || actionId==6){
			content = et_search_text.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				DialogUtil.showShortToast(this, "没有输入任何内容");
				return false;
			}

			// A query shorter than one Chinese character or two Latin letters stops here. The button
			// path has no such length limit.
			if(content.length()<2 && content.charAt(0)<0x80){
				DialogUtil.showShortToast(this, "请输入一个汉字或者两个英文字符");
				return false;
			}

			// Starts a fresh search: the page offset goes back to 0 and old results are removed
			// before the first page is requested.
			offset = 0;
			if (cardItems != null) cardItems.clear();
			cardItemsAdapter.notifyDataSetChanged();
			filldata(1, offset, NUMBER);
		}

		return false;
	}

	public void onResume() {
		super.onResume();
		// Asks for the soft keyboard to open when the window takes focus, so typing can start at
		// once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Umeng page tracking; these calls pair with onPageEnd and onPause, which use the same
		// TAG.
		MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_card);

		initCache();
		// Views are looked up before the keyword request is sent, so the keyword panel exists
		// before any reply is handled.
		initContentView();
		fillSearchKeyInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Hides the keyboard before reading the text; an empty query only shows a toast and
			// sends nothing.
			recyleSoft();
			content = et_search_text.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				DialogUtil.showShortToast(this, "没有输入任何内容");
			} else {
				MobclickAgent.onEvent(this, "search");
				offset = 0;
				// Unlike onKeySearch, this path also clears both paging flags before sending the
				// first page.
				isLastData = false;
				isRunningGetData = false;
				cardItems.clear();
				cardItemsAdapter.notifyDataSetChanged();

				filldata(1, offset, NUMBER);
			}
			break;
		case R.id.btn_delete:
			// Only empties the box; the results and the keyword panel are left as they are.
			et_search_text.setText("");
			break;
		default:
			break;
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	public void recyleSoft() {
		InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, and the window token comes from
			// whichever view currently has focus.
			im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
		}
	}

	/**
	 * Opens the card detail screen for a result with request code 32, passing the post and user
	 * ids and the channel info that Application looks up from channelId.
	 */
	private void startCardInfo(String postId, String userId, String name, String pId, String channelId) {
		Intent intent = new Intent(this, CardInfoSupportEmojiActivity.class);
		intent.putExtra("postedId", postId);
		intent.putExtra("userId", userId);
		intent.putExtra("userName", name);
		intent.putExtra("userPid", pId);
		// 通过id查找channelinfo
		intent.putExtra("channelInfo", Application.getInstance().getChannelInfoByChannelId(channelId));
		intent.putExtra("from", getResources().getString(R.string.statistics_cardinfo_from_collect));
		SearchCardActivity.this.startActivityForResult(intent, 32);
	}


	/**
	 * Builds a fixed 70-pixel-high label for searchKeys[i]; indices 0 to 2 get the green colour
	 * and the rest the title colour, so i = 2 is green and i = 3 is not.
	 */
	public TextView createKeysTextView(int i) {

		TextView textView = new TextView(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 70);
		textView.setLayoutParams(lp);
		textView.setPadding(15, 5, 15, 5);
		if (i < 3) {
			textView.setTextColor(getResources().getColor(R.color.green));
		} else {
			textView.setTextColor(getResources().getColor(R.color.title));
		}

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		textView.setText(searchKeys.get(i));
		return textView;
	}

	//显示热门关键字
	public void resetLayoutKeys() {
		// Adds one view per keyword to whatever the panel already holds; no children are removed
		// first.
		for (int i = 0; i < searchKeys.size(); i++) {
			lv_search_keys.addView(addKey(i, searchKeys.get(i)));
		}
	}

	/**
	 * Searches a tapped keyword: content is set before filldata because filldata reads that field,
	 * and the cursor moves to the end of the copied text. The request passes tab as taskid and an
	 * offset of 0.
	 */
	public void onKeySearch(String strKey) {
		this.content = strKey;
		et_search_text.setText(strKey);
		et_search_text.setSelection(strKey.length());
		cardItems.clear();
		cardItemsAdapter.notifyDataSetChanged();
		filldata(tab, 0, NUMBER);
		seachKeyViewGone();
		recyleSoft();
	}

	/**
	 * Builds one keyword chip with dp-based margins so spacing is the same across screen
	 * densities; key is the keyword's index, and the first three are green. The click listener
	 * carries the keyword text.
	 */
	private TextView addKey(int key, String str) {
		ViewGroup.MarginLayoutParams lp = new FlowLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = CommonUtil.dpToPx(this, 13);
		lp.bottomMargin = CommonUtil.dpToPx(this, 12);
		TextView textView = new TextView(this);
		textView.setLayoutParams(lp);
		textView.setText(str);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setSingleLine();
		textView.setPadding(10, 5, 10, 5);
		if (key < 3) {
			textView.setTextColor(getResources().getColor(R.color.green));
		} else {
			textView.setTextColor(getResources().getColor(R.color.title));
		}

		textView.setOnClickListener(new SearchKeyClickListener(this, str));
		return textView;
	}


	/**
	 * This method and searchKeyViewVisible are exact opposites: this one hides the three keyword
	 * views and shows the result list, and the other does the reverse.
	 */
	public void seachKeyViewGone() {
		lv_search_keys.setVisibility(View.GONE);
		sv_search_key.setVisibility(View.GONE);
		tv_hotsearch_title.setVisibility(View.GONE);
		lv_search_list.setVisibility(View.VISIBLE);
	}

	final void searchKeyViewVisible() {
		lv_search_keys.setVisibility(View.VISIBLE);
		sv_search_key.setVisibility(View.VISIBLE);
		tv_hotsearch_title.setVisibility(View.VISIBLE);
		lv_search_list.setVisibility(View.GONE);
	}

}
