/*
 * Shows one live ranking tab. It requests that tab's top list over Retrofit and RxJava, then
 * splits the result between a top-three header view and a RecyclerView backed by a
 * MultiTypeAdapter. The shared items list is the adapter's data and is rebuilt on each successful
 * response, and pull-to-refresh repeats the same request. While the user touches this list, its
 * first visible position goes out through SyncScrollListener, and scroll(int) lets a paired view
 * move this list only while it is not the one being touched.
 */
package com.android.yooyang.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.yooyang.R;
import com.android.yooyang.data.chat.findAllLiveTopListByTypeRequest;
import com.android.yooyang.live.provider.LiveListHeadProvider;
import com.android.yooyang.live.provider.LiveListTimeProvider;
import com.android.yooyang.live.provider.LiveRankHeadProvider;
import com.android.yooyang.live.view.LiveListItemDecoration;
import com.android.yooyang.lvb.model.LiveTopListByTypeBean;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.utilcode.util.TimeUtil;
import com.android.yooyang.utilcode.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRankFragment extends Fragment {

    private   LinearLayoutManager layoutManager;
    private int tabId;
    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新
    private RecyclerView rv_live;//直播列表
    /**
     * Set while a request is in flight so that repeated initData calls are ignored. closeProgress
     * and onDestroyView clear it.
     */
    private boolean isRunning;//判断是否请求网络
    private boolean isLastData = false;
    public static final String TAB_ID = "tab_id";
    private MultiTypeAdapter adapter;
    private List<Object> items = new ArrayList<>();
    private boolean isRunningGetData = false;
    private RelativeLayout cl_head;
    /**
     * True while the user drives this list, either from a touch-down or because the tab became
     * visible. Outgoing scroll reports need it set, and incoming scroll requests need it clear,
     * which keeps two synced lists from echoing each other.
     */
    private boolean isShowing = false;




    private SyncScrollListener mSyncScrollListener;
    private Subscription mSubscription;

    private LiveTopListByTypeBean.TopListDataBean topData;
    public static final int type = 0;

    //这里定义一个接口
    public interface SyncScrollListener {
        void scroll(int position);
    }

    //通过这个方法传递接口
    public void setOnScrollCallBack(SyncScrollListener mSyncScrollListener) {
        this.mSyncScrollListener = mSyncScrollListener;
    }


    public static LiveRankFragment newInstance(int tabId) {

        Bundle args = new Bundle();
        args.putInt(TAB_ID,tabId);
        LiveRankFragment fragment = new LiveRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the raw tab index stored by newInstance. initData later remaps 0 and 1 to the
        // server's type ids.
        tabId = getArguments().getInt(TAB_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_rank_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Cancels any pending request so its result is not delivered to views that are being torn
        // down. Clearing isRunning lets a recreated view start a new request.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        isRunning = false;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request starts before the adapter and views exist. This works because results are
        // observed on the main thread, which is busy until this method returns, so loadData always
        // finds adapter and cl_head ready.
        initData();
        initAdapter();
        initView();
    };



    private void initAdapter() {
        adapter = new MultiTypeAdapter(items);
        adapter.applyGlobalMultiTypePool();
        adapter.register(LiveTopListByTypeBean.TopListDataBean.class, new LiveListHeadProvider(tabId));
        adapter.register(LiveTopListByTypeBean.class, new LiveListTimeProvider());
    }

    private void initView() {
        cl_head = view.findViewById(R.id.cl_head);
        rv_live = view.findViewById(R.id.rv_live);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.green);

        LiveListItemDecoration liveListItemDecoration = new LiveListItemDecoration(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        rv_live.setLayoutManager(layoutManager);
        rv_live.setHasFixedSize(true);
        rv_live.addItemDecoration(liveListItemDecoration);
        liveListItemDecoration.setShowNearDividePosition(0);
        liveListItemDecoration.setSocialDividerItemDecorationPosition(2);
        rv_live.setAdapter(adapter);


        // Replaces the linear manager set above. Every span lookup returns 1 on a grid of one
        // span, so rows lay out as a single column, and reassigning the field keeps
        // smoothMoveToPosition reading the manager that is actually attached.
        GridLayoutManager lm = new GridLayoutManager(getContext(),1);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if(items.size()!=0&&items.get(i) instanceof LiveTopListByTypeBean){
                  return  1;


                }

                else{
                    return 1;
                }
            }
        });
        rv_live.setLayoutManager(lm);
        layoutManager = lm;


        // Reports only while isShowing is set, and removes itself when scrolling comes to rest. It
        // is added again on the next touch-down.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isShowing = false;
                    recyclerView.removeOnScrollListener(this);
                }
            }

            @Override
            public void onScrolled(RecyclerView mrecyclerView, int dx, int dy) {
                if(isShowing&&mSyncScrollListener!=null) {
                    LinearLayoutManager mlayoutManager = (LinearLayoutManager) mrecyclerView.getLayoutManager();
                    mSyncScrollListener.scroll(mlayoutManager.findFirstVisibleItemPosition());
                }
            }
        };

        rv_live.addOnScrollListener(onScrollListener);



        rv_live.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // An OnItemTouchListener's onTouchEvent is normally called only after interception
                // returns true. Forwarding here while the list is idle still catches ACTION_DOWN,
                // and returning false leaves scrolling to the RecyclerView.
                if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(recyclerView, motionEvent);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isShowing = true;
                    recyclerView.addOnScrollListener(onScrollListener);
                } else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    isShowing = false;
                    recyclerView.removeOnScrollListener(onScrollListener);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disable) {

            }
        });



        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    private void initData() {
        // Maps tab index 0 to type 6 and 1 to type 7. Because the field itself is overwritten,
        // later refreshes send the mapped value unchanged; for example, 0 becomes 6 and the second
        // check then sees 6, not 1.
        if(tabId == 0) tabId = 6;
        if(tabId == 1) tabId = 7;
        if (isRunning)
            return;
        isRunning = true;
        mSubscription = RetrofitService.Companion.getInstance()
                .getLiveAPI()
                .findAllLiveTopListByType(new findAllLiveTopListByTypeRequest(tabId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<LiveTopListByTypeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        closeProgress();
                    }

                    @Override
                    public void onNext(LiveTopListByTypeBean liveTopListBeans) {
                        loadData(liveTopListBeans, tabId);
                    }
                });

    }

    private void loadData(LiveTopListByTypeBean liveTopListBean, int tabId) {
        // A null bean or a nonzero result only stops the refresh spinner. An empty top list keeps
        // the old rows, sets isLastData and redraws.
        if (liveTopListBean != null && liveTopListBean.result == 0) {
            setTopBg(liveTopListBean,tabId);
            if (liveTopListBean.topListData.size()>0) {
                // Taken before any removal, so it is always the first-ranked entry.
                topData = liveTopListBean.topListData.get(0);
                items.clear();
                // Types 6, 2 and 4 use the header. With 10 entries, the header receives the full
                // bean first, three remove(0) calls drop ranks 1 to 3, and items becomes 7 rank
                // rows plus the bean itself as the last row.
                if(tabId==6||tabId==2||tabId==4){
                    if(liveTopListBean.topListData.size()>3){
                        showTop3Data(liveTopListBean, tabId);
                        liveTopListBean.topListData.remove(0);
                        liveTopListBean.topListData.remove(0);
                        liveTopListBean.topListData.remove(0);
                        items.addAll(liveTopListBean.topListData);
                        items.add(liveTopListBean);
                    }else {
                        // With three or fewer entries all of them go to the header, and the list
                        // holds only the bean row.
                        showTop3Data(liveTopListBean, tabId);
                        items.add(liveTopListBean);
                    }

                }else {
                    // Other types hide the header and list every entry as a row, followed by the
                    // bean row.
                    cl_head.setVisibility(View.GONE);
                    items.addAll(liveTopListBean.topListData);
                    items.add(liveTopListBean);
                }
            } else {
                isLastData = true;
            }
            adapter.notifyDataSetChanged();
            closeProgress();
        } else {
            closeProgress();
        }
    }


    private void showTop3Data(LiveTopListByTypeBean top, int tabId) {
        // The provider is built only for its effect on cl_head. It must run before loadData
        // removes the first three entries.
        new  LiveRankHeadProvider( getContext(),top, tabId,cl_head);


    }


    private void closeProgress() {
        mSwipeRefreshLayout.setRefreshing(false);
        isRunning = false;
    }



    /**
     * A target above the first visible row gets a smooth scroll. A visible target is aligned to
     * the top by scrolling its child's top offset: with rows 5 to 9 shown and n = 7, child index
     * 2's top is used. A target below the screen is jumped to directly.
     */
    private void smoothMoveToPosition(int n) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            rv_live.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = rv_live.getChildAt(n - firstItem).getTop();
            rv_live.scrollBy(0, top);
        } else {
            rv_live.scrollToPosition(n);
        }
    }

    private void setTopBg(LiveTopListByTypeBean liveTopListBean, int tabId){
        // The header check reads the field while the image choice reads the parameter; initData
        // passes the field, so both hold the same type.
        if(this.tabId==6||this.tabId==2||this.tabId==4){
            ImageView  iv_bg = cl_head.findViewById(R.id.iv_bg);
            if(tabId==6) {
                ImageView  iv_question = cl_head.findViewById(R.id.iv_question);
                iv_question.setVisibility(View.VISIBLE);
                // One day in milliseconds, 24 × 60 × 60 × 1000.
                long  day =  86400000;
                // the daily list covers the previous day
                String showTime = TimeUtil.millisToString(TimeUtil.getNowMillis()-day, "yyyy.MM.dd");
                iv_question.setOnClickListener(v -> {
                    ToastUtils2.showShort("统计时间："+showTime+" 00:00 - "+showTime+" 24:00");
                });
                iv_bg.setImageResource(R.drawable.bt_daily_list);
            }else if(tabId==2){
                iv_bg.setImageResource(R.drawable.bt_monthly_list);
            }else if(tabId==4){
                iv_bg.setImageResource(R.drawable.bt_all_list);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible marks this tab as the one the user drives, so incoming scroll calls are
        // ignored until a touch-up or an idle scroll clears the flag.
        isShowing = isVisibleToUser;

    }

    public void scroll(int position) {
        if(!isShowing) {
            smoothMoveToPosition(position);
        }
    }

    public int getFirstVisiblePosition(){
        if(rv_live==null){
            return  0;
        }
        // Returns 0 before the view exists. The cast holds for the GridLayoutManager set in
        // initView, since it extends LinearLayoutManager.
        return ((LinearLayoutManager) rv_live.getLayoutManager()).findFirstVisibleItemPosition();

    }


    public LiveTopListByTypeBean.TopListDataBean getTopData() {
        return topData;
    }



}
