/*
 * Lists the signed-in user's comment cards. userId comes from UserSession, and the
 * DynamicListCAdapter is created with from value 0 and an empty pid. Each time the page becomes
 * visible, it clears CardManager's create cache, reads userId again if it is empty, and loads data
 * only when no cards are held. reflashData(offset) sends a request for 20 items to
 * dynamicActorUrl, and CommentListResponseHandler handles the reply.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.adapter.CardManager;
import com.android.yooyang.adapter.card.DynamicListCAdapter;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import java.util.HashMap;

public class DynamicMainCommentFragment extends AbsDynamicCFragment {
	private static final int REQUEST_PICK_IMAGE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void initAdapter() {
		super.initAdapter();

		adapter = new DynamicListCAdapter(getActivity(), cards, userId);
		// The adapter gets getFrom() (0), userId and an empty pid.
		adapter.setParams(getFrom(), userId, "");
	}

	@Override
	protected boolean isSlefCard() {
		return true;
	}

	public int getFrom() {
		return 0;
	}

	@Override
	protected void reflashData() {
		reflashData(offset);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// The create cache is cleared on every visit, before any reload decision.
			clearCreateCache();

			if (TextUtils.isEmpty(userId)) {
				initUserId();

			}

			notifyDataSetChanged();
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	private void clearCreateCache() {
		CardManager.getInstance().clearCreateCache();

	}



	private void notifyDataSetChanged() {
		// Cards already held are kept; a request is sent only when the list is empty.
		if (cards.size() == 0) {
            	reflashData();
		}
	}

	@Override
	protected void initUserId() {

		userId = UserSession.getInstance(getActivity()).userId;
	}

	public static DynamicMainCommentFragment newInstance() {
		DynamicMainCommentFragment cardFragment = new DynamicMainCommentFragment();
		return cardFragment;
	}

	@Override
	protected boolean hasMain() {
		return true;
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * userId is read from UserSession again if it is still empty, so a request is never built
	 * before the session is consulted. The page size here is fixed at 20.
	 */
	protected void reflashData(int offset) {
		if (TextUtils.isEmpty(userId)) {
			initUserId();
		}

		String cmd = RequestBuilder.getInstance(getActivity())
				.buildFunc21200Request(userId, offset, 20);
		ApiClient.getInstance(getActivity()).sendCmd(cmd,
				ApiClient.dynamicActorUrl,
				new CommentListResponseHandler(this, getActivity()));
	}

	private void onZhuGeAction(String editProperty) {

		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("编辑资料", editProperty);
	}

	@Override
	protected String getFailText() {
		return "我还没有想好评论谁的帖子";
	}
}
