package com.android.yooyang.activity.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Base for the paged lists of the community pages (hot, posts, attention, topics, cinema ...): a
 * pull-to-refresh frame around a card list, a spinner, a load-failure image, a "back to top /
 * reload" button and an optional picture shown before the content. The content view is built in
 * onCreateView, then the views are found (initView), init runs, and the listeners are attached
 * (initListner), in that order. Paging: scrolling to refreshPosition rows before the end moves
 * offset forward by count and calls fillData(offset) (BaseFragmentScrollListener); a pull or
 * reflashData clears through openProgressAndClearContentView and loads again.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = BaseFragment.class.getSimpleName();

    protected View mContentView;
    protected SwipeMenuRecyclerView mListView;
    protected LinearLayoutManager mLayoutManager;
    protected ProgressBar mProgressBar;
    protected ImageView loadfail;
    protected PtrFrameLayout ptrFrame;
    protected ImageView beforeImage;
    protected View btn_list_reflash;
    public LinearLayout ll_null_layout;

    /** Picture shown in beforeImage, set through setBeforeImage (0: none). */
    private int beforeImageRes;

    protected boolean isRunning;
    /** 是否正在请求数据 */
    protected boolean isRunningGetData = false;
    /** 上滑到底部是否是最后一条数据 */
    public boolean isLastData = false;
    /** 是否改变筛选条件 */
    protected boolean isChanged;
    protected boolean hasOption;

    /** 数量限制 */
    protected int count = 20;
    /** 列表中的偏移位置 */
    protected int offset = 0;
    /** More is loaded when the first visible row is this many rows before the end. */
    protected int refreshPosition = 5;
    protected String from;
    protected boolean isSameAge = false;
    protected boolean isSameCity = false;
    public final ArrayList<CommonCardItem> cardItems = new ArrayList<CommonCardItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter runs before initFrom. Subclasses that need arguments read them before
        // calling super.onCreate.
        initAdapter();
        initFrom();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(setContentView(), container, false);
        initView();
        init();
        initListner();
        return mContentView;
    }

    protected int setContentView() {
        return R.layout.community_fragment_main_recycleciew;
    }

    protected abstract void initAdapter();

    protected abstract void initFrom();

    protected abstract void init();

    protected abstract void fillData(int offset);

    protected abstract void openProgressAndClearContentView();

    public View findViewById(int id) {
        // Returns null until onCreateView has inflated the content.
        if (mContentView == null) {
            return null;
        }
        return mContentView.findViewById(id);
    }

    protected void initView() {
        LogUtil.debug(TAG, "initView");
        mListView = (SwipeMenuRecyclerView) findViewById(R.id.lv_cards);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadfail = (ImageView) findViewById(R.id.loadfail);
        ll_null_layout = (LinearLayout) findViewById(R.id.ll_null_layout);
        btn_list_reflash = findViewById(R.id.btn_list_reflash);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        beforeImage = (ImageView) findViewById(R.id.iv_before_content);
        if (beforeImage != null && beforeImageRes != 0) {
            beforeImage.setImageResource(beforeImageRes);
        }
        // The spinner is shown only while there are no cards.
        setProgressVisibile();
    }

    protected void initListner() {
        if (btn_list_reflash != null) {
            btn_list_reflash.setOnClickListener(this);
        }
        if (ptrFrame != null) {
            ptrFrame.setPtrHandler(new BaseFragmentRefreshHandler(this));
        }
        mListView.addOnScrollListener(new BaseFragmentScrollListener(this));
    }

    public boolean checkFragmentCanDoRefresh() {
        // With no list or no rows, pull-to-refresh is always allowed; otherwise only at the top.
        if (mListView == null || mListView.getLayoutManager() == null || mListView.getLayoutManager().getItemCount() == 0) {
            return true;
        }
        View first = mListView.getChildAt(0);
        return mLayoutManager.findFirstVisibleItemPosition() == 0 && first != null && first.getTop() >= mListView.getPaddingTop();
    }

    /**
     * Ends a load: hides the spinner, ends the pull, and resets the request flags so reflashData
     * and paging run again. An empty list shows the failure image.
     */
    protected void clossProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        isChanged = false;
        isRunningGetData = false;
        isRunning = false;
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (loadfail != null) {
            loadfail.setVisibility(cardItems.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void reflashData() {
        LogUtil.debug(TAG, "reflashData" + isRunning);
        // Ignores a refresh while one is running; clossProgress clears isRunning.
        if (isRunning) {
            return;
        }
        isRunning = true;
        if (loadfail != null) {
            loadfail.setVisibility(View.GONE);
        }
        // Clearing runs before fillData, so a subclass that resets offset there loads the first
        // page.
        openProgressAndClearContentView();
        fillData(offset);
    }

    public void onRefresh() {
        reflashData();
    }

    /** Scrolls the list back to its first row. */
    public void returnTop() {
        if (mListView != null) {
            mListView.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_list_reflash) {
            // The list goes back to the top and reloads.
            returnTop();
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = CardInfoSupportEmojiActivity.startCardInfoByCommonCard(getActivity(), loadCardItem(position), from);
        startActivity(intent);
    }

    protected CommonCardItem loadCardItem(int position) {
        return cardItems.get(position);
    }

    protected void setProgressVisibile() {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(cardItems.size() == 0 ? View.VISIBLE : View.GONE);
    }

    protected void updateData() {
        LogUtil.debug(TAG, "updateData");
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the view exists the first load is started by the page itself.
            if (mContentView == null) {
                return;
            }
            // Reloads when the list is empty or the filters changed; otherwise only hides the
            // spinner.
            if (cardItems.size() == 0 || isChanged) {
                reflashData();
            } else {
                updateData();
            }
        } else {
            // Leaving the page resets hasOption, so the option statistic is sent again next time.
            hasOption = false;
        }
    }

    protected void statisticsTagOptionActivity() {
        if (!hasOption) {
            hasOption = true; // 会多次调用 ，避免重复统计
            MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_community_option), from);
        }
    }

    public void setSameCondition(boolean isSameAge, boolean isSameCity) {
        // The next time the page becomes visible it reloads fully.
        isChanged = true;
        this.isSameAge = isSameAge;
        this.isSameCity = isSameCity;
    }

    public boolean isNullString(String str) {
        return TextUtils.isEmpty(str);
    }

    public SwipeMenuRecyclerView getMListView() {
        return mListView;
    }

    public ProgressBar getMProgressBar() {
        return mProgressBar;
    }

    public ImageView getLoadfail() {
        return loadfail;
    }

    public PtrFrameLayout getPtrFrame() {
        return ptrFrame;
    }

    public ImageView getBeforeImage() {
        return beforeImage;
    }

    /** Sets the picture shown before the content; may be called before the view exists. */
    public void setBeforeImage(int resId) {
        beforeImageRes = resId;
        if (beforeImage != null) {
            beforeImage.setImageResource(resId);
        }
    }

    public View getBtn_list_reflash() {
        return btn_list_reflash;
    }

    public void setBtn_list_reflash(View btn_list_reflash) {
        this.btn_list_reflash = btn_list_reflash;
    }

    public ArrayList<CommonCardItem> getCardItems() {
        return cardItems;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public boolean isRunningGetData() {
        return isRunningGetData;
    }

    public void setRunningGetData(boolean runningGetData) {
        isRunningGetData = runningGetData;
    }

    public boolean isLastData() {
        return isLastData;
    }

    public void setLastData(boolean lastData) {
        isLastData = lastData;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setHasOption(boolean hasOption) {
        this.hasOption = hasOption;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getRefreshPosition() {
        return refreshPosition;
    }

    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isSameAge() {
        return isSameAge;
    }

    public boolean isSameCity() {
        return isSameCity;
    }
}
