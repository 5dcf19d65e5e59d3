package com.android.yooyang.activity.fragment.friends.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.yooyang.R;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.adapter.DataListAdapter;
import com.android.yooyang.social.model.FindSocialForNearUserInfo;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.DataItem;
import com.huewu.pla.lib.MultiColumnListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Base for the nearby-people pages. The same user list is shown three ways: a plain list, a
 * multi-column grid and a recycler grid; subclasses pick which one is visible. Pages are requested
 * by offset and count, and the response is handled by LocationDataCallback.
 */
public abstract class LocationBaseFragment extends Fragment {

    private static final String TAG = LocationBaseFragment.class.getSimpleName();

    /** Counts user taps for the tracking event; shared by all pages. */
    static int zgnum = 0;

    /** Request type used by the nearby request: "1" looks up nearby users. */
    private static final String NEARBY_TYPE = "1";

    protected View mContentView;
    ListView mListView;
    MultiColumnListView mGridView;
    RecyclerView mRecyclerGridView;
    PtrFrameLayout ptrFrame;
    ProgressBar mProgressBar;

    final ArrayList<DataItem> userItems = new ArrayList<DataItem>();
    DataListAdapter listadapter;
    DataListAdapter gridadapter;

    /** Set once a page comes back empty; the load-more listeners stop then. */
    boolean isCompute;
    boolean isRunning;
    boolean isRunningGetData;
    int offset = 0;
    int count = 20;

    /** The statistics prefix of this page, e.g. "附近". */
    abstract String getFromList();

    /** Hands a page of nearby socials to the page. */
    abstract void loadData(FindSocialForNearUserInfo findSocialForNearUserInfo);

    protected int setContentView() {
        return R.layout.fragment_location_base;
    }

    /** Builds the intent that opens the guest profile of the given user. */
    static Intent createUserIntent(LocationBaseFragment fragment, String userId) {
        return ProfileGuestAdvancedActivity.startProfileGuestActivity(fragment.getActivity(), userId, fragment.getFromList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listadapter = new DataListAdapter(getActivity(), R.layout.data_list_item, 1, userItems);
        gridadapter = new DataListAdapter(getActivity(), R.layout.data_list_item, 0, userItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(setContentView(), container, false);
        initView();
        initListener();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reflashData();
    }

    protected void initView() {
        mListView = (ListView) mContentView.findViewById(R.id.lv_location);
        mGridView = (MultiColumnListView) mContentView.findViewById(R.id.gv_location);
        mRecyclerGridView = (RecyclerView) mContentView.findViewById(R.id.rv_location);
        ptrFrame = (PtrFrameLayout) mContentView.findViewById(R.id.store_house_ptr_frame);
        mProgressBar = (ProgressBar) mContentView.findViewById(R.id.progressBar);
        mListView.setAdapter(listadapter);
        mGridView.setAdapter(gridadapter);
        mRecyclerGridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    protected void initListener() {
        mListView.setOnItemClickListener(new ItemClickListener(this));
        mListView.setOnScrollListener(new ListScrollListener(this));
        mGridView.setOnItemClickListener(new GridItemClickListener(this));
        mGridView.setOnScrollListener(new GridScrollStateListener(this));
        mGridView.setOnLoadMoreListener(new ListLoadMoreListener(this));
        mRecyclerGridView.addOnScrollListener(new RecyclerScrollListener(this));
        ptrFrame.setPtrHandler(new PullRefreshHandler(this));
    }

    /**
     * Requests one page of nearby users starting at offset. Offset 0 replaces the list.
     */
    void fillData(int offset) {
        isRunningGetData = true;
        String userId = UserSession.getInstance(getActivity()).userId;
        String cmd = RequestBuilder.getInstance(getActivity())
                .buildNearbyRequest(true, userId, null, NEARBY_TYPE, null, null, String.valueOf(offset), String.valueOf(count));
        ApiClient.getInstance(getActivity()).sendCmd(cmd, ApiClient.doSearchNearby,
                new LocationDataCallback(this, getActivity(), offset == 0 ? 0 : 1));
    }

    /** Starts again from the first page; ignored while a load runs. */
    public void reflashData() {
        LogUtil.debug(TAG, "reflashData" + isRunning);
        if (isRunning) {
            return;
        }
        isRunning = true;
        isCompute = false;
        offset = 0;
        if (mProgressBar != null && userItems.isEmpty()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        fillData(offset);
    }

    /** Ends every running load and the pull-to-refresh. */
    void clossProgress() {
        isRunning = false;
        isRunningGetData = false;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
    }

    /** Redraws whichever view shows the users. */
    void refreshAdapter() {
        listadapter.notifyDataSetChanged();
        gridadapter.notifyDataSetChanged();
        if (mRecyclerGridView.getAdapter() != null) {
            mRecyclerGridView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Pull-to-refresh is allowed only when the visible list is at its top. */
    boolean checkFragmentCanDoRefresh() {
        View view;
        if (mRecyclerGridView != null && mRecyclerGridView.getVisibility() == View.VISIBLE) {
            view = mRecyclerGridView;
            return !view.canScrollVertically(-1);
        }
        if (mGridView != null && mGridView.getVisibility() == View.VISIBLE) {
            view = mGridView;
            return !view.canScrollVertically(-1);
        }
        if (mListView != null && mListView.getVisibility() == View.VISIBLE) {
            view = mListView;
            return !view.canScrollVertically(-1);
        }
        return true;
    }

    /** Sends the tap event with the tap count, the row and the user tapped. */
    void zhugeUserStatus(int num, int position, String userId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("点击次数", String.valueOf(num));
        map.put("位置", String.valueOf(position));
        map.put("用户ID", userId);
        MobclickAgent.onEvent(getActivity(), getFromList(), map);
    }
}
