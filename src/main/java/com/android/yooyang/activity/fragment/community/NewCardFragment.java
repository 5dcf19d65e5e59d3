/*
 * Feed of the newest community cards, built on BaseFragment's paging. fillData sends a type 1
 * request (from setTab) to ApiClient.hotOrNewUrl with the offset, page count, same-age and
 * same-city filters and a first-query timestamp. NewCardCallback then fills the list. A load at
 * offset 0 stores a fresh timestamp in the "young" SharedPreferences, and later pages reuse it, so
 * one browse shares one time base. The refresh button scrolls to the top and reloads.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.android.yooyang.R;
import com.android.yooyang.adapter.card.recyclerview.CardRecyclerAdapter;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class NewCardFragment extends BaseFragment {

    private static final String TAG = "NewCardFragment";

    public static Fragment newInstance() {
        return new NewCardFragment();
    }

    protected int setTab() {
        return 1;
    }

    @Override
    protected void initFrom() {
        setFrom(getString(R.string.statistics_cardinfo_from_new));
    }

    /**
     * Example: a load at offset 0 writes the current time, and a later call with offset 20 reads
     * back that same value. Without an Activity, or with nothing stored, it returns 0.
     */
    private long getFirstQueryTime(int offset) {
        long firstQueryTime = 0;
        if (getActivity() != null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("young", 0);
            if (offset == 0) {
                firstQueryTime = System.currentTimeMillis();
                sharedPreferences.edit().putLong("firstQueryTime_new", firstQueryTime).commit();
            } else {
                firstQueryTime = sharedPreferences.getLong("firstQueryTime_new", 0);
            }
        }
        return firstQueryTime;
    }

    @Override
    protected void fillData(int offset) {
        if (getActivity() != null) {
            // Offset 0 logs a pull-down event and positive offsets log a pull-up event. A negative
            // offset logs nothing but still sends the request.
            if (offset == 0) {
                MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_new_card_down));
            } else if (offset > 0) {
                MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_new_card_up));
            }
        }
        int type = setTab();
        long firstQueryTime = getFirstQueryTime(offset);
        LogUtil.info(TAG, "fillData type" + type);
        String requestMsg = RequestBuilder.getInstance(getActivity())
                .buildFunc21000Request(type, offset, getCount(), isSameAge(), isSameCity(), firstQueryTime);
        ApiClient.getInstance(getActivity()).sendCmd(requestMsg, ApiClient.hotOrNewUrl, new NewCardCallback(this, getActivity()));
    }

    @Override
    protected void initView() {
        super.initView();
        setRefreshPosition(4);
        // The first load starts as soon as the view is built.
        reflashData();
    }

    @Override
    protected void init() {
        // Relies on initAdapter having created cardItemsAdapter already.
        getMListView().setAdapter(cardItemsAdapter);
    }

    @Override
    protected void initAdapter() {
        cardItemsAdapter = new CardRecyclerAdapter(getActivity(), getCardItems());
        cardItemsAdapter.setFrom(getFrom());
    }

    @Override
    protected void initListner() {
        super.initListner();
        getBtn_list_reflash().setOnClickListener(v -> {
            returnTop();
            reflashData();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void openProgressAndClearContentView() {
        LogUtil.info(TAG, "openProgress");
        // Putting the offset back to 0 also makes the next fillData store a new first-query time.
        setOffset(0);
        getCardItems().clear();
        setLastData(false);
    }

    /**
     * Adapter over getCardItems(). NewCardCallback notifies it after appending, so it has to exist
     * before any reply arrives.
     */
    CardRecyclerAdapter cardItemsAdapter;
}
