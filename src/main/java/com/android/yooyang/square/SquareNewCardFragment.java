/*
 * This fragment is a paged list of the newest cards, built on BaseFragment's hooks. initAdapter
 * wraps the base class's card list in a CardRecyclerAdapter and init attaches it to the list view.
 * fillData sends a tab 6 request to the hot-or-new endpoint and hands the reply to
 * SquareNewCardCallback. A type 0 load stamps a new first-query time in preferences, and later
 * loads send that stored stamp.
 */
package com.android.yooyang.square;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.community.BaseFragment;
import com.android.yooyang.adapter.card.recyclerview.CardRecyclerAdapter;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.RequestBuilder;
import com.umeng.analytics.MobclickAgent;

public class SquareNewCardFragment extends BaseFragment {

    private static final String TAG = SquareNewCardFragment.class.getSimpleName();
    CardRecyclerAdapter cardItemsAdapter;


    @Override
    protected void fillData(int type) {
        // Type 0 records the "down" event and positive types the "up" event. Negative types, or a
        // detached fragment, record nothing.
        if (getActivity() != null) {
            if (type == 0) {
                MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_new_card_down));
            } else if (type > 0) {
                MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_new_card_up));
            }
        }
        // Subclasses can override setTab, which returns 6 here, to load a different tab through
        // the same code.
        int tab = setTab();
        long firstQueryTime = getFirstQueryTime(type);
        LogUtil.log(TAG, "fillData type" + tab);
        // The request carries the tab, the load type, the page count, the same-age and same-city
        // filters, and the first-query time.
        String str = RequestBuilder.getInstance(getActivity()).buildFunc21000Request(tab, type, getCount(), isSameAge(), isSameCity(), firstQueryTime);
        // The callback is given both this fragment and the activity.
        ApiClient.getInstance(getActivity()).sendCmd(str, ApiClient.hotOrNewUrl, new SquareNewCardCallback(this, getActivity()));
    }

    @Override
    protected void initAdapter() {
        cardItemsAdapter = new CardRecyclerAdapter(getActivity(), getCardItems());
    }

    @Override
    protected void init() {
        getMListView().setAdapter(cardItemsAdapter);
    }

    @Override
    protected void initFrom() {
        setFrom(getString(R.string.statistics_cardinfo_from_square_up2));
    }

    /**
     * Public so the page callback in this package can end a load.
     */
    @Override
    public void clossProgress() {
        // This override only widens access to public; the behavior stays the base class's.
        super.clossProgress();
    }

    @Override
    protected void openProgressAndClearContentView() {
        LogUtil.log(TAG, "openProgress");
        // The paging offset resets to 0 and the card list is cleared before a fresh load. The
        // adapter may still be null if initAdapter has not run yet.
        setOffset(0);
        getCardItems().clear();
        if (cardItemsAdapter != null) cardItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    protected int setTab() {
        return 6;
    }

    public static Fragment newInstance() {
        return new SquareNewCardFragment();
    }


    /**
     * Type 0 takes the current time and saves it; any other type reads the saved value, or 0 if
     * none was saved. A detached fragment gets 0 and saves nothing.
     */
    private long getFirstQueryTime(int type) {
        long firstQueryTime = 0;
        if (getActivity() != null) {
            SharedPreferences sp = getActivity().getSharedPreferences("young", Context.MODE_PRIVATE);
            if (type == 0) {
                firstQueryTime = System.currentTimeMillis();
                // commit writes synchronously, so the stamp is stored before the request that uses
                // it is sent.
                sp.edit().putLong("firstQueryTime_new", firstQueryTime).commit();
            } else {
                firstQueryTime = sp.getLong("firstQueryTime_new", 0);
            }
        }
        return firstQueryTime;
    }
}
