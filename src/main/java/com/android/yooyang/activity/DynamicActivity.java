/*
 * Shows a user's dynamic cards in two switchable lists: cards the user posted (the friend list)
 * and cards the user joined (the join list). `isJoin` records which list is active, and nearly
 * every method branches on it. A refresh resets that list's offset and calls `filldata`, which
 * sets the list's running flag, clears the list and sends a paged request through `ApiClient`. The
 * responses go to handler objects that are built with this activity. The lists, offsets and flags
 * are package-visible, and the activity is also passed to its item-click and scroll listeners.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.yooyang.R;
import com.android.yooyang.adapter.card.DynamicListAdapter;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.rotating_entrances.RotateAnimator;
import com.umeng.analytics.MobclickAgent;
import com.xabber.android.data.Application;

import java.util.ArrayList;

public class DynamicActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = DynamicActivity.class.getName();
	DynamicListAdapter friendCommunityCardListAdapter;
	DynamicListAdapter jionCommunityCardListAdapter;
	private ProgressBar pb_channel_list;
	private ListView dynamic_jion_list;
	private Button title_my_attention;
	private Button title_my_jion;
	private ImageButton btn_list_reflash;
	private ListView dynamic_friend_list;
	private ImageView loadfail;
	/**
	 * Both backing lists are final and are cleared in place, so each adapter built in `init` keeps
	 * pointing at the same instance.
	 */
	final ArrayList<DynamicCard> friendlist = new ArrayList<DynamicCard>();
	final ArrayList<DynamicCard> jionlist = new ArrayList<DynamicCard>();
	private boolean isJoin;
	/**
	 * Set to 2 when the shown user is the session user and to 3 otherwise. It is handed to both
	 * adapters and decides whether the tab titles switch to the "TA" wording.
	 */
	private int from;
	private String userid;
	private String userpid;
	/**
	 * Page size sent with every list request.
	 */
	int count = 20;
	/**
	 * Paging offsets, one per list; a refresh resets only the active list's offset to 0.
	 */
	int offsetFriend = 0;
	int offsetJoin = 0;
	/**
	 * These are only reset to false in `init` here. When one is true, switching to that tab while
	 * its list is empty does not start a load.
	 */
	boolean hasComputeCreate;
	boolean hasComputeJoin;
	/**
	 * Set to true by `filldata`; while a flag is true, `reflashData` for that list returns without
	 * sending anything.
	 */
	boolean isRunningGetDataJoin;
	boolean isRunningGetDataFriend;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dynamic_list);
		this.init();
		this.initListener();
		// If `init` already started the posted-list load, this call returns early because
		// `isRunningGetDataFriend` is set.
		reflashData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.title_back:
			onBackPressed();
			break;
		// 刷新
		case R.id.btn_list_reflash:
			// The two-second spin is only visual; the refresh applies to whichever tab is active.
			YoYo.with(new RotateAnimator()).duration(2000).playOn(v);
			reflashData();
			break;
		case R.id.title_my_jion:
			this.setJoinCardList();
			// Hides the load-fail image after a tab switch, so a stale empty-state from the other
			// tab is not left showing.
			setFileGone();
			break;
		case R.id.title_my_attention:
			this.setCreateCardList();
			setFileGone();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initChannelInfo() {
	}

	private void init() {
		hasComputeCreate = false;
		hasComputeJoin = false;
		// The shown user comes from the intent. An empty `targetId` falls back to the session user
		// together with that user's pid.
		userid = getIntent().getStringExtra("targetId");
		userpid = getIntent().getStringExtra("targetIdpid");
		if(TextUtils.isEmpty(userid)){
			userid = UserSession.getInstance(null).userId;
			userpid = UserSession.getInstance(null).userPid;
		}
		if (TextUtils.equals(userid, UserSession.getInstance(null).userId)) {
			from = 2;
		}else{
			from = 3;
		}
		pb_channel_list = (ProgressBar) this.findViewById(R.id.pb_channel_list);
		btn_list_reflash = (ImageButton) this.findViewById(R.id.btn_list_reflash);
		isJoin = false;
		title_my_attention = (Button) findViewById(R.id.title_my_attention);
		dynamic_friend_list = (ListView) findViewById(R.id.dynamic_friend_list);
		friendCommunityCardListAdapter = new DynamicListAdapter(this, friendlist, userid, new ArrayList<AblumImage>());
		friendCommunityCardListAdapter.setParams(from, userid, userpid);

		title_my_jion = (Button) findViewById(R.id.title_my_jion);
		dynamic_jion_list = (ListView) findViewById(R.id.dynamic_jion_list);
		jionCommunityCardListAdapter = new DynamicListAdapter(this, jionlist, userid, new ArrayList<AblumImage>());
		jionCommunityCardListAdapter.setParams(from, userid, userpid);
		if(from == 3){
			title_my_attention.setText("TA发布的");
			title_my_jion.setText("TA参与的");
		}
		loadfail = (ImageView) findViewById(R.id.loadfail);
		// Runs last because it may call `reflashData`, which uses `loadfail`, the lists and the
		// adapters assigned above.
		this.setCreateCardList();
	}

	private void initListener() {
		this.findViewById(R.id.title_back).setOnClickListener(this);
		btn_list_reflash.setOnClickListener(this);
		title_my_attention.setOnClickListener(this);
		title_my_jion.setOnClickListener(this);
		dynamic_friend_list.setOnItemClickListener(new DynamicFriendItemClickListener(this));
		dynamic_jion_list.setOnItemClickListener(new DynamicJoinItemClickListener(this));
		dynamic_friend_list.setOnScrollListener(new DynamicScrollListener(this));
		dynamic_jion_list.setOnScrollListener(new DynamicScrollListener2(this));
	}

	/**
	 * Ignored while the active list's request is running; otherwise that offset restarts at 0 and
	 * a clearing load begins.
	 */
	private void reflashData() {
		if (isJoin) {
			if (isRunningGetDataJoin) {
				return;
			}
			offsetJoin = 0;
		} else {
			if (isRunningGetDataFriend) {
				return;
			}
			offsetFriend = 0;
		}
		if (loadfail != null) {
			loadfail.setVisibility(View.GONE);
		}
		// Passing true makes `filldata` empty the active list before the first page arrives.
		filldata(true);
	}

	/**
	 * With `ifreflash` false the list keeps its rows and the current offset is requested, so the
	 * result can extend the list. With true the list is emptied first. `notifyDataSetChanged` lets
	 * the `ListView` drop rows that were just cleared.
	 */
	final void filldata(boolean ifreflash) {
		if (isJoin) {
			isRunningGetDataJoin = true;
			if (ifreflash) {
				jionlist.clear();
			}
			jionCommunityCardListAdapter.notifyDataSetChanged();
			getDynamicUserActionList(userid, offsetJoin);
		} else {
			isRunningGetDataFriend = true;
			if (ifreflash) {
				friendlist.clear();
			}
			friendCommunityCardListAdapter.notifyDataSetChanged();
			getDynamicUserCreateList(userid, offsetFriend);
		}
	}

	/**
	 * Public entry that shows the load-fail image when the active list is empty and hides it
	 * otherwise.
	 */
	public void clossProgress() {
		setFailVisible();
	}
	private void setFailVisible(){
		if(isJoin){
			if (jionlist.size() == 0) {
				loadfail.setVisibility(View.VISIBLE);
			} else {
				loadfail.setVisibility(View.GONE);
			}
		}else{
			if (friendlist.size() == 0) {
				loadfail.setVisibility(View.VISIBLE);
			} else {
				loadfail.setVisibility(View.GONE);
			}
		}
	}
	private void setFileGone(){
		loadfail.setVisibility(View.GONE);
	}

	private void startCreateCard() {
	}

	private void startCardInfo(String postedId, String userId, String userName, String userPid) {
	}

	/**
	 * Opens card details with request code 32, which `onActivityResult` checks. When `commentId`
	 * is empty, the `postedid` argument is sent as `commentId` instead.
	 */
	void startCardInfo(String postedId, String userId, String userName, String userPid,
			String channelId, int position, String commentId, String postedid, String from) {
		Intent intent = new Intent(this, CardInfoSupportEmojiActivity.class);
		intent.putExtra("postedId", postedId);
		intent.putExtra("userId", userId);
		intent.putExtra("userName", userName);
		intent.putExtra("userPid", userPid);
		intent.putExtra("from", from);
		intent.putExtra("channelInfo", Application.getInstance().getChannelInfoByChannelId(channelId));
		intent.putExtra("position", position);
		if(TextUtils.isEmpty(commentId)){
			intent.putExtra("commentId", postedid);
		}else{
			intent.putExtra("commentId", commentId);
		}
		startActivityForResult(intent,32);
	}
	/**
	 * Posted-list cards use the shown user's `userid` and `userpid`, while the name still comes
	 * from the card's user.
	 */
	void startCardInfoByCommonCard(CommonCardItem commonCardItem) {
		CommonUser gust = commonCardItem.getUser();
		startCardInfo(commonCardItem.getPostedSetId(), userid, gust.getUserName(), userpid, commonCardItem
				.getChannelId(), commonCardItem.getPosition(), commonCardItem.getCommentId(), commonCardItem.getPostedId(), getString(R.string.statistics_cardinfo_from_undynamic));
	}

	/**
	 * Joined-list cards belong to other users, so the id, name and pic id all come from the card's
	 * user.
	 */
	void startCardInfoByCommonCardFromJion(CommonCardItem commonCardItem) {
		CommonUser gust = commonCardItem.getUser();
		startCardInfo(commonCardItem.getPostedSetId(), gust.getUserId(), gust.getUserName(), gust.getUserPicId(),
				commonCardItem.getChannelId(), commonCardItem.getPosition(), commonCardItem.getCommentId(), commonCardItem.getPostedId(), getString(R.string.statistics_cardinfo_from_undynamicjoin));
	}

	/**
	 * Returns at once if the posted list is already visible, so repeated taps neither reload nor
	 * log the event again. It auto-loads only when the list is empty and `hasComputeCreate` is
	 * false.
	 */
	private void setCreateCardList() {
		if (this.dynamic_friend_list.getVisibility() == View.VISIBLE) {
			return;
		}
		title_my_attention.setTextColor(getResources().getColor(R.color.white));
		title_my_attention.setBackgroundResource(R.drawable.shape_btn_dynamic_left_pressed);
		title_my_jion.setTextColor(getResources().getColor(R.color.channel_list_same_btn_normal));
		title_my_jion.setBackgroundResource(R.drawable.shape_btn_dynamic_right_normal);
		this.isJoin = false;
		this.dynamic_jion_list.setVisibility(View.GONE);
		this.dynamic_friend_list.setVisibility(View.VISIBLE);
		if (friendlist.size() == 0) {
			if (!hasComputeCreate) {
				reflashData();
			}
		}
		MobclickAgent.onEvent(this, getString(R.string.statistics_dynamic_action),
				getString(R.string.statistics_dynamic_minecard));
	}

	/**
	 * Mirror of `setCreateCardList` for the joined list, guarded by its own visibility and
	 * `hasComputeJoin`.
	 */
	final void setJoinCardList() {
		if (this.dynamic_jion_list.getVisibility() == View.VISIBLE) {
			return;
		}

		this.title_my_jion.setTextColor(getResources().getColor(R.color.white));
		this.title_my_jion.setBackgroundResource(R.drawable.shape_btn_dynamic_right_pressed);
		this.title_my_attention.setTextColor(getResources().getColor(R.color.channel_list_same_btn_normal));
		this.title_my_attention.setBackgroundResource(R.drawable.shape_btn_dynamic_left_normal);
		this.isJoin = true;
		this.dynamic_jion_list.setVisibility(View.VISIBLE);
		this.dynamic_friend_list.setVisibility(View.GONE);
		if (jionlist.size() == 0) {
			if (!hasComputeJoin) {
				reflashData();
			}
		}
		MobclickAgent.onEvent(this, getString(R.string.statistics_dynamic_action),
				getString(R.string.statistics_dynamic_joincard));
	}

	/**
	 * 获取用户主页数据
	 * 
	 * @param userid
	 * @param offset
	 */
	public void getDynamicUserActionList(String userid, int offset) {
		// Requests `count` joined cards starting at `offset`; the reply goes to
		// `DynamicJoinListHandler`.
		String jsonString = RequestBuilder.getInstance(this).buildFunc21200Request(userid, offset,
				count);
		ApiClient.getInstance(this).sendCmd(jsonString, ApiClient.dynamicActorUrl,
				new DynamicJoinListHandler(this, this));
	}

	public void getDynamicUserCreateList(String userid, int offset) {
		// Requests `count` posted cards starting at `offset`; the reply goes to
		// `DynamicFriendListHandler`.
		String jsonString = RequestBuilder.getInstance(this).buildFunc20660Request(userid,
				offset, count);
		ApiClient.getInstance(this).sendCmd(jsonString, ApiClient.dynamicPostedUrl,
				new DynamicFriendListHandler(this, this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 帖子详情页（请求码 32）返回结果码 33 时重新加载列表
		if(resultCode == CardInfoSupportEmojiActivity.RESULT_DELETE && requestCode == CardInfoSupportEmojiActivity.REQUEST_CARD_INFO){
			reflashData();
		}
	}

	/**
	 * Sends the opposite of the card's current visibility as `isDelet`. The local flag is then
	 * flipped right after sending, without waiting for the reply.
	 */
	private void changeCardVisible(DynamicCard dynamicCard) {
		boolean bb = dynamicCard.isVisible();
		changeCardVisible(!bb, dynamicCard.getPostedSetId());
		dynamicCard.setVisible(!bb);
	}

	/**
	 * The active tab picks both the request builder and the URL, so the call must be made while
	 * the card's own list is showing.
	 */
	public void changeCardVisible(boolean isDelet, String postedSetId) {
		String jsonString;
		String url;
		if (isJoin) {
			jsonString = RequestBuilder.getInstance(DynamicActivity.this).buildFunc20530Request(
					postedSetId, isDelet);
			url = ApiClient.hideDynamicUrl;
		} else {
			jsonString = RequestBuilder.getInstance(DynamicActivity.this).buildFunc20430Request(
					postedSetId, isDelet);
			url = ApiClient.hidePostedSetUrl;
		}
		ApiClient.getInstance(DynamicActivity.this).sendCmd(jsonString, url,
				new DynamicRefreshHandler(this, this));
	}
}
