/*
 * Shows the signed-in user's own dynamic posts as a paged list. Pages of twenty are fetched from
 * ApiClient.dynamicUserUrl for the session user id, and CreateListResponseHandler answers them.
 * Becoming visible clears CardManager's create cache, fills in an empty user id, and loads only
 * while the list is empty. On resume, a raised hasNewMessage flag in UserSession triggers one
 * pull-to-refresh when cards are already shown. hasMain and isSlefCard both return true, and
 * getFrom passes 0 to the adapter.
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
import java.util.Map;

public class DynamicMainCreateFragment extends AbsDynamicCFragment {
    private static final int REQUEST_PICK_IMAGE = 1;

    private void clearCreateCache() {
        CardManager.getInstance().clearCreateCache();
    }

    /**
     * Puts isMyPublish in the fragment arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static DynamicMainCreateFragment newInstance(boolean isMyPublish) {
        DynamicMainCreateFragment fragment = new DynamicMainCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyPublish", isMyPublish);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads only when no cards are held, so showing the tab again keeps the cards already fetched
     * instead of refetching them.
     */
    private void notifyDataSetChanged() {
        if (cards.size() == 0) {
            reflashData();
        }
    }

    /**
     * The session flag is cleared before refreshing, so one raised flag causes one refresh. Later
     * resumes do nothing until the flag is set again. An empty list is left to its first load.
     */
    private void onReflashByDeleteCard() {
        if (UserSession.getInstance(getActivity()).hasNewMessage == true) {
            UserSession.getInstance(getActivity()).hasNewMessage = false;
            if (cards.size() > 0) {
                pltRefresh();
            }
        }
    }

    private void onZhuGeAction(String key) {
        Map<String, Object> ZhuGeMap = new HashMap<String, Object>();
        ZhuGeMap.put("编辑资料", key);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Binds the adapter to the shared cards list and the userId that initUserId has set.
        adapter = new DynamicListCAdapter(getActivity(), cards, userId);
        adapter.setParams(getFrom(), userId, "");
    }

    public int getFrom() {
        return 0;
    }

    @Override
    protected boolean hasMain() {
        return true;
    }

    @Override
    protected boolean isSlefCard() {
        return true;
    }

    @Override
    protected void initUserId() {
        userId = UserSession.getInstance(getActivity()).userId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        onReflashByDeleteCard();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void reflashData() {
        // Continues from the current offset field instead of resetting to the first page.
        reflashData(offset);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if (isVisibleToUser) {
            // Runs on every show, before any load, so each visit starts with an empty create
            // cache.
            clearCreateCache();
            // userId may still be empty if the fragment is shown before initUserId has run. It is
            // filled here so the adapter and later calls see it.
            if (TextUtils.isEmpty(userId)) {
                initUserId();
            }
            notifyDataSetChanged();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void reflashData(int offset) {
        // Reads the user id from the session directly rather than from the field, and asks for 20
        // items starting at offset.
        String requestMsg = RequestBuilder.getInstance(getActivity()).buildDynamicListRequest(UserSession.getInstance(getActivity()).userId, offset, 20);
        ApiClient.getInstance(getActivity()).sendCmd(requestMsg, ApiClient.dynamicUserUrl, new CreateListResponseHandler(this, getActivity()));
    }

    @Override
    protected String getFailText() {
        return "我还没有想好写什么";
    }


}
