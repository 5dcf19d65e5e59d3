/*
 * Shows another user's dynamic posts, using the id that newInstance stores under TARGET_USERID.
 * Pages of twenty come from ApiClient.dynamicUserUrl and are handled by
 * UserCreateListResponseHandler. The list loads when the fragment becomes visible with no cards
 * yet. hasMain and isSlefCard both return false here.
 */
package com.android.yooyang.activity.fragment.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.adapter.card.DynamicListCAdapter;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;

public class DynamicUserCreateFragment extends AbsDynamicCFragment{
    private boolean hasFriend = false;
    public static final String TARGET_USERID = "target_userid";

    public static DynamicUserCreateFragment newInstance(String userId) {
        DynamicUserCreateFragment fragment = new DynamicUserCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TARGET_USERID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new DynamicListCAdapter(getActivity(), cards, userId);
    }

    @Override
    protected boolean hasMain() {
        return false;
    }

    @Override
    protected boolean isSlefCard() {
        return false;
    }

    @Override
    protected void initUserId() {
        // If the argument key is absent, userId stays null, and reflashData calls this method
        // again before every request.
        userId = getArguments().getString(TARGET_USERID);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void reflashData() {
        if(TextUtils.isEmpty(userId)) {
            initUserId();
        }
        // Requests 20 items from the current offset for the target user, not for the session user.
        String requestMsg = RequestBuilder.getInstance(getActivity()).buildDynamicListRequest(userId, offset, 20);
        ApiClient.getInstance(getActivity()).sendCmd(requestMsg, ApiClient.dynamicUserUrl, new UserCreateListResponseHandler(this, getActivity()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only an empty list triggers a load, so coming back to this tab keeps the cards already
        // shown.
        if (isVisibleToUser && cards.size() == 0) {
            reflashData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected String getFailText() {
        return "TA还没有想好写什么";
    }
}
