/*
 * Shows a paged list of CommonCardItem entries in a SwipeMenuRecyclerView, with a progress bar, a
 * refresh button and an empty-state image. onCreate calls initAdapter and initFrom, and
 * onCreateView inflates the layout and then runs initView, init and initListner in that order. A
 * refresh goes through reflashData: it is blocked while isRunning is set, and it calls
 * openProgressAndClearContentView and then the subclass's fillData. The subclass calls
 * clossProgress when loading ends, which clears the busy flags and shows the empty state if
 * nothing was loaded. setUserVisibleHint chooses between a full reload and updateData each time
 * the page becomes visible.
 */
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
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.bus.RxBus;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.rotating_entrances.RotateAnimator;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public abstract class BaseRecyclerViewFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int SET_SLIDE_UPDATE = 0;
    protected ProgressBar mProgressBar;
    protected SwipeMenuRecyclerView mRecyclerView;
    protected View mContentView;
    protected TextView tv_look_topic;
    protected TextView tv_title_content;
    protected RxBus rxBus;

    protected boolean isRunning;
    private static final String TAG = BaseFragment.class.getSimpleName();

    protected boolean isRunningGetData = false;   // 是否正在请求数据
    public boolean isLastData = false;		// 上滑到底部是否是最后一条数据
    protected boolean isChanged;			// 是否改变筛选条件
    public LinearLayout ll_null_layout;

    protected boolean hasOption;
    /**
     * 数量限制
     */
    protected int count = 20;
    /**
     * 列表中的偏移位置
     */
    protected int offset = 0;
    protected String from;
    protected boolean isSameAge = false;
    protected boolean isSameCity = false;
    public final ArrayList<CommonCardItem> cardItems = new ArrayList<CommonCardItem>();
    protected ImageView loadfail;
    LinearLayoutManager mLayoutManager;
    ItemTouchListener listener = new ItemTouchListener(getActivity(), mRecyclerView, new CardItemListener(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
        initFrom();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        mContentView =  inflater.inflate(setContentView(), null);
        // initView must run first, because init and initListner use the views it looks up.
        initView();
        init();
        initListner();
        return mContentView;
    }

    /**
     * Subclasses may return another layout, but it must contain lv_cards, progressBar, loadfail,
     * tv_look_topic and btn_list_reflash, since initView and initListner use them without null
     * checks.
     */
    protected int setContentView() {
        return R.layout.community_fragment_main_recycleciew;
    }

    protected abstract void initAdapter();

    protected abstract void initFrom();

    /**
     * Returns true when there is no list or the list is empty, or when the first attached child is
     * adapter position 0 and its top is at 0. For example, position 0 with its top at -15 px
     * returns false because the list is slightly scrolled.
     */
    public boolean checkFragmentCanDoRefresh() {
        if(mRecyclerView == null || mRecyclerView.getLayoutManager().getItemCount() == 0 ){
            return true;
        }

        if (mRecyclerView.getChildAt(0) != null && mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0)) == 0 && mRecyclerView.getChildAt(0).getTop()==0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets all three busy flags, so the next reflashData is allowed. An empty list shows the
     * loadfail image and a toast.
     */
    protected void clossProgress() {
        mProgressBar.setVisibility(View.GONE);
        isChanged = false;
        isRunningGetData = false;
        isRunning = false;
        if (cardItems.size() == 0) {
            loadfail.setVisibility(View.VISIBLE);
            DialogUtil.showShortToast(getActivity().getApplicationContext(), "啊哦，这里暂时没有动静");
            return;
        }
    }

    /**
     * Returns null until onCreateView has set mContentView.
     */
    public View findViewById(int id) {
        if (mContentView == null) {
            return null;
        }
        return mContentView.findViewById(id);
    }

    protected void initListner() {
        findViewById(R.id.btn_list_reflash).setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    protected void initView() {
        LogUtil.debug(TAG, "initView");
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.lv_cards);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        ll_null_layout = (LinearLayout) findViewById(R.id.ll_null_layout);
        tv_look_topic = (TextView) findViewById(R.id.tv_look_topic);
        tv_title_content = (TextView) findViewById(R.id.tv_title_content);
        tv_look_topic.setOnClickListener(this);
        loadfail = (ImageView) findViewById(R.id.loadfail);

        // The spinner shows only while cardItems is empty.
        setProgressVisibile();
    }

    protected abstract void init();

    public boolean isNullString(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * ArrayList.get throws for a position outside the list.
     */
    protected CommonCardItem loadCardItem(int position) {
        return cardItems.get(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_list_reflash:
                // Spins the refresh button for 2000 ms while the reload starts.
                YoYo.with(new RotateAnimator()).duration(2000).playOn(v);
                onRefresh();
                break;
            case R.id.tv_look_topic:
                // Posts "TWO" on the shared RxBus and then finishes the host activity.
                rxBus = RxBus.getInstance();
                rxBus.post("TWO");
                rxBus.asObservable().publish();
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = CardInfoSupportEmojiActivity.startCardInfoByCommonCard(getActivity(), loadCardItem(position), "社区热门");
        startActivity(intent);
    }

    protected abstract void openProgressAndClearContentView();

    public void onRefresh() {
        reflashData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Refreshes are ignored while isRunning is set; in this class only clossProgress clears it.
     * The offset argument is read after openProgressAndClearContentView returns, so a subclass
     * that resets offset there loads from 0.
     */
    public void reflashData() {
        LogUtil.debug(TAG, "reflashData" + isRunning);
        if (isRunning) {
            return;
        }
        isRunning = true;
        if (loadfail != null) {
            loadfail.setVisibility(View.GONE);
        }

        openProgressAndClearContentView();
        fillData(offset);
    }

    protected abstract void fillData(int offset);

    protected void setProgressVisibile() {
        if (cardItems.size() == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * isChanged forces a full reload the next time the page becomes visible, instead of
     * updateData.
     */
    public void setSameCondition(boolean isSameAge, boolean isSameCity) {
        isChanged = true;
        this.isSameAge = isSameAge;
        this.isSameCity = isSameCity;
    }

    /**
     * Becoming visible reloads when the list is empty or the filters have changed, and otherwise
     * calls updateData. Becoming hidden clears hasOption, so the option statistic can be logged
     * again on the next visit.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.debug(TAG, "setUserVisibleHint ");
        if (isVisibleToUser) {
            if (cardItems == null || cardItems.size() == 0 || isChanged) {
                reflashData();
            } else {
                updateData();
            }
        } else {
            hasOption = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Logs at most once per visible period, because hasOption stays true until the page is hidden.
     */
    protected void statisticsTagOptionActivity() {
        if (!hasOption) {
            hasOption = true; // 会多次调用 ，避免重复统计
            MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_community_option), from);
        }
    }

    /**
     * mProgressBar is null-checked because setUserVisibleHint can call this before onCreateView
     * has run.
     */
    protected void updateData() {
        LogUtil.debug(TAG, "updateData");
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
