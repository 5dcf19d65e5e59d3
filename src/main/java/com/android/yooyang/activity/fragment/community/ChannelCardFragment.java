/*
 * Lists the posts of one channel. The ChannelInfo comes from the "channelInfo" argument and is
 * read before super.onCreate, so initAdapter and initFrom, which both use it, can see it. fillData
 * calls getChannelListByChannelId, which builds a channel-posts request with the current age and
 * city filters and page size and sends it with a ChannelCardCallback. A private isRunning flag
 * allows only one request at a time, and clossProgress clears it.
 */
package com.android.yooyang.activity.fragment.community;

import android.os.Bundle;

import com.android.yooyang.R;
import com.android.yooyang.adapter.card.ChannelCardAdapter;
import com.android.yooyang.domain.label.ChannelInfo;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class ChannelCardFragment extends BaseFragment {

    static final String TAG = "ChannelCardFragment";
    private ChannelInfo channelInfo;

    ChannelCardAdapter channelCardListAdapter;
    @Override
    protected void initAdapter() {
        channelCardListAdapter= new ChannelCardAdapter(getActivity(), getCardItems(),channelInfo);

    }

    @Override
    protected void initFrom() {
        setFrom(channelInfo.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initChannelInfo();
        super.onCreate(savedInstanceState);
    }

    private void initChannelInfo() {
        channelInfo = (ChannelInfo) getArguments().getSerializable("channelInfo");
    }

    /**
     * This flag is separate from any base-class flag and guards only this fragment's channel
     * requests.
     */
    private boolean isRunning;

    @Override
    protected void init() {

    }

    @Override
    protected void clossProgress() {
        super.clossProgress();
        // Clears the request guard so that the next fillData can send again.
        isRunning = false;
    }

    @Override
    protected void fillData(int offset) {
        if (channelInfo == null) {
            // Reads the arguments again in case the channel is not set yet when a load is
            // requested.
            initChannelInfo();
        }

        getChannelListByChannelId(channelInfo, offset);
    }

    /**
     * 根据频道id分页获取相关的帖子
     *
     * @param offset
     */
    public void getChannelListByChannelId(ChannelInfo channelInfo, final int offset) {
        // A second call while a request is in flight is dropped, not queued.
        if (isRunning) {
            return;
        }
        isRunning = true;
        String cmd = RequestBuilder.getInstance(getActivity()).buildChannelPostsRequest(channelInfo.get_id(), isSameAge(), isSameCity(), offset, getCount());
        ApiClient.getInstance(getActivity()).sendCmd(cmd, ApiClient.postedForChannelUrl, new ChannelCardCallback(this, getActivity(), offset));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is TAG followed by the source name, and it matches the onPageStart call in
        // onResume.
        MobclickAgent.onPageEnd(TAG+getFrom());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG+getFrom());

    }

    @Override
    protected void openProgressAndClearContentView() {
        LogUtil.debug(TAG, "openProgress");
        // A reload always starts from offset 0 with an empty list, and the adapter is told the
        // data changed so stale rows disappear.
        setOffset(0);
        if (getCardItems() != null) {
            getCardItems().clear();
        }
        if (channelCardListAdapter != null) {
            channelCardListAdapter.notifyDataSetChanged();
        }
    }

    protected void showNoneDataToast() {
        String nullString = "";
        // Age-only filtering uses nullsameage and city-only uses nullsamecity; both filters, or
        // neither, use nullsameagecity.
        if (isSameAge() && !isSameCity()) {
            nullString = getResources().getString(R.string.nullsameage);
        } else if (isSameAge() == false && isSameCity()) {
            nullString = getResources().getString(R.string.nullsamecity);
        } else if (isSameAge() && isSameCity()) {
            nullString = getResources().getString(R.string.nullsameagecity);
        } else {
            nullString = getResources().getString(R.string.nullsameagecity);
        }
        DialogUtil.showShortToast(getActivity().getApplicationContext(), nullString);
    }


}
