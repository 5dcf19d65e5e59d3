/*
 * Shows a topic's posts in a RecyclerView and pages them in from the server. onViewCreated reads
 * topicId and from out of the arguments, builds the list and the empty-page views, requests the
 * first page, then wires the clicks and TopicScrollListener. Each request goes through
 * getTopicListByTopicId with a TopicDataCallback, which fills cardItems and ends in clossProgress;
 * the isRunning and isRunningGetData flags keep refreshes and page loads from overlapping. The
 * from string decides the bottom padding, whether the post button and the empty layout show, and
 * which create-card code is used.
 */
package com.android.yooyang.activity.fragment.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CreateCardActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.adapter.card.TopicCardAdapter;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.scroll.ScrollTabHolderFragment;
import com.android.yooyang.support.NameValueListener;
import com.android.yooyang.support.ScrollCallback;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.CustomTextView;
import com.android.yooyang.view.ShadowLayout;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.rotating_entrances.RotateAnimator;
import com.umeng.analytics.MobclickAgent;
import com.xabber.android.data.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 帖子广场/话题详情列表
 */
public class TopicCardFragment extends ScrollTabHolderFragment implements View.OnClickListener {
    private static final String TAG = "TopicCardFragment";
    private static final String ARG_POSITION = "position";
    /**
     * When still null, TopicDataCallback fills it from the first reply; the empty-page buttons
     * read its name.
     */
    public Topic topic;
    /**
     * Package-private so TopicDataCallback can redraw it and hand it the topic.
     */
    TopicCardAdapter topicCardListAdapter; // 话题卡片列表adapter
    ScrollCallback onScrollListener;
    RecyclerView listView; // 卡片list
    /**
     * The same list object the adapter is built with, so it is cleared and filled in place and the
     * adapter is then notified.
     */
    final ArrayList<CommonCardItem> cardItems = new ArrayList<>(); // 帖子数据
    /**
     * Start index of the next page: reset to 0 by openProgressAndClearContentView and raised by 20
     * by TopicScrollListener for each further page.
     */
    int offset = 0; // 数据请求的offset值
    /**
     * Page size sent with every request; it matches the step TopicScrollListener adds to offset.
     */
    private final int count = 20; // 数据请求的count 值

    private ImageView loadfail;//加载失败的显示
    String from;// 来源
    /**
     * Set by TopicScrollListener when it starts a page load and cleared by clossProgress, so
     * scroll events during one request fetch only one page.
     */
    boolean isRunningGetData = false;
    private boolean isSameAge;//是否是同龄人
    private boolean isSameCity;//是否是同城
    private SharedPreferences sp;
    /**
     * Set by reflashData and cleared by clossProgress, so a second refresh asked for while one is
     * in flight is dropped.
     */
    private boolean isRunning = false;//是否正在刷新数据

    private ProgressBar pb_channel_list;
    private RelativeLayout guide;//发帖的引导
    private NameValueListener onTopicEmptyListener;//点击中间空页面的一些响应
    /**
     * Package-private so TopicDataCallback can send the finish callback.
     */
    RefreshListener onRefreshListener; //数据请求开始/结束的回调
    private long topicId;//话题id
    /**
     * Set by TopicDataCallback when a page comes back empty, after which TopicScrollListener stops
     * paging; reflashData does not reset it.
     */
    boolean isCompete = false;//是否滑到底了
    private ShadowLayout ll_title_right_btn;//发帖按钮
    private TextView title_text;
    /**
     * Request codes for startActivityForResult; creating a post from the topic list source uses 0
     * instead.
     */
    private static final int RESULT_CREATE_CARD = 1;
    private static final int RESULT_INFO = 2;

    /**
     * Single entry point for loading a page at a given offset, used by the first load, refreshes
     * and TopicScrollListener.
     */
    final void filldata(int offset) {
        getTopicListByTopicId(offset);
    }

    /**
     * Maps the two filters to one of four labels, e.g. age only gives sameage; the four branches
     * cover every combination, so the result is never null.
     */
    private String getConditionFromSame(boolean iSameAge, boolean iSameCity) {
        String condition = null;
        if (!iSameAge && !iSameCity) {
            condition = getString(R.string.nonesame);
        } else if (iSameAge && !iSameCity) {
            condition = getString(R.string.sameage);
        } else if (!iSameAge && iSameCity) {
            condition = getString(R.string.samecity);
        } else if (iSameCity && iSameAge) {
            condition = getString(R.string.sameboth);
        }

        return condition;
    }


    /**
     * Returns "1" only when from is the chat source string, otherwise null, and the request
     * builder gets that as its source argument.
     */
    private String getFrom() {
        String ret = null;

        if (TextUtils.equals(from, "聊天")) {
            ret = "1";
        }

        return ret;
    }

    /**
     * Must run after initValue, since it reads from and topicId, and before initListener, which
     * uses the views it looks up here; it also sends the first page request.
     */
    private void init() {
        // 初始化ui响应
        ll_title_right_btn = (ShadowLayout) findViewById(R.id.ll_title_right_btn);
        pb_channel_list = (ProgressBar) findViewById(R.id.pb_channel_list);
        loadfail = (ImageView) findViewById(R.id.loadfail);
        listView = (RecyclerView) findViewById(R.id.chanel_list);
        // The community-topic source gets 60dp of bottom padding, converted to pixels for the
        // screen density.
        if (TextUtils.equals(from, getString(R.string.statistics_cardinfo_from_community_topic))) {
            listView.setPadding(0, 0, 0, CommonUtil.dip2px(getActivity(), 60));
        }
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        topicCardListAdapter = new TopicCardAdapter(getActivity(), cardItems);
        topicCardListAdapter.setFrom(from);
        listView.setAdapter(topicCardListAdapter);
        // Both filters are switched off each time the view is built, so the first request is
        // unfiltered.
        isSameAge = false;
        isSameCity = false;

        // isGuide is set true just before the check, so the posting guide starts hidden.
        isGuide = true;
        guide = (RelativeLayout) findViewById(R.id.guide_topiclist);
        if (isGuide) {
            guide.setVisibility(View.GONE);
        } else {
            guide.setVisibility(View.VISIBLE);
        }
        TextView tv_topic_list_empty = (TextView) findViewById(R.id.tv_topic_list_empty);
        tv_topic_list_empty.setText(getString(R.string.topic_content_empty, "帖子"));
        TextView btn_post_a_post = (CustomTextView) findViewById(R.id.btn_post_a_post);
        btn_post_a_post.setText(getString(R.string.lesdo_post_a_post));
        TextView btn_see_around = (CustomTextView) findViewById(R.id.btn_see_around);
        btn_see_around.setText(getString(R.string.look_social));
        // The post button calls onSet and the look-around button calls onClear, both with the
        // topic id as text and the topic's name.
        btn_post_a_post.setOnClickListener(v -> {
            if (onTopicEmptyListener != null) {
                onTopicEmptyListener.onSet(String.valueOf(topicId), topic.getTopicName());
            }
        });
        btn_see_around.setOnClickListener(v -> {
            if (onTopicEmptyListener != null) {
                onTopicEmptyListener.onClear(String.valueOf(topicId), topic.getTopicName());
            }
        });
        // On a fresh fragment offset is 0, so this first load fills the list from the top.
        filldata(offset);
        // The community-topic source hides the post button; clossProgress keeps it hidden for that
        // source once data arrives.
        if (TextUtils.equals(getString(R.string.statistics_cardinfo_from_community_topic), from)) {
            ll_title_right_btn.setVisibility(View.GONE);
        }
    }

    private boolean isGuide;

    /**
     * Runs after init, because guide, ll_title_right_btn and listView must already be looked up.
     */
    private void initListener() {
        findViewById(R.id.btn_list_reflash).setOnClickListener(this);
        ll_title_right_btn.setOnClickListener(this);
        listView.addOnScrollListener(new TopicScrollListener(this));
        guide.setOnClickListener(this);
    }

    private void initValue() {
        // topicId falls back to 0 when absent, as with the no-argument newInstance.
        topicId = getArguments().getLong("topicId", 0);
        from = getArguments().getString("from");
    }


    /**
     * Gives an empty argument bundle, so initValue reads topicId 0 and a null from.
     */
    public static TopicCardFragment newInstance() {
        TopicCardFragment f = new TopicCardFragment();
        f.setArguments(new Bundle());
        return f;
    }


    /**
     * Only one post may be publishing app-wide; if one is, a toast is shown instead. The topic
     * list source opens the create screen with code 7 and request code 0, every other source with
     * code 10 and RESULT_CREATE_CARD. Both are started on the host activity, so the result goes to
     * the activity and not to this fragment. The analytics event is logged in every case.
     */
    private void startCreateCard() {
        if (!Application.getInstance().isHasCreateCard()) {
            if (TextUtils.equals(getString(R.string.statistics_cardinfo_from_topiclist), from)) {
                Intent intent = CreateCardActivity.startCreateCardActivity(getActivity(), topic, 7);
                getActivity().startActivityForResult(intent, 0);
            } else {
                Intent intent = CreateCardActivity.startCreateCardActivity(getActivity(), topic, 10);
                getActivity().startActivityForResult(intent, RESULT_CREATE_CARD);
            }
        } else {
            DialogUtil.showShortToast(getActivity().getApplicationContext(), "还有一个帖子正在发布中...");
        }
        MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_topic_list_create_card));
    }

    @Override
    public void adjustScroll(int scrollState) {
        if (scrollState == 0 && ((LinearLayoutManager) listView.getLayoutManager()).findFirstVisibleItemPosition() >= 1) {
        }
    }

    /**
     * Called after each reply; both loading flags are cleared before the view check, so paging and
     * refreshing can resume even when the view is gone.
     */
    public void clossProgress() {
        isRunningGetData = false;
        isRunning = false;
        if (pb_channel_list == null) {
            return;
        }
        if (pb_channel_list.getVisibility() == View.VISIBLE) {
            pb_channel_list.setVisibility(View.GONE);
        }

        // An empty list after a reply shows the fail image; the empty-topic layout appears only
        // for the community-topic and topic-list sources, and the topic-list source also hides the
        // post button.
        if (cardItems.size() == 0) {
            loadfail.setVisibility(View.VISIBLE);
            if (TextUtils.equals(getString(R.string.statistics_cardinfo_from_community_topic), from)
                    || TextUtils.equals(getString(R.string.statistics_cardinfo_from_topiclist), from)) {
                findViewById(R.id.layout_topic_empty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_topic_empty).setVisibility(View.GONE);
            }
            if (TextUtils.equals(getString(R.string.statistics_cardinfo_from_topiclist), from)) {
                ll_title_right_btn.setVisibility(View.GONE);
            }
        } else {
            // With data present, the post button shows for every source except community topic.
            if (!TextUtils.equals(getString(R.string.statistics_cardinfo_from_community_topic), from)) {
                ll_title_right_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up in the fragment's own view and returns null when the fragment has no view.
     */
    public View findViewById(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }


    public RefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }


    public ScrollCallback getOnScrollListener() {
        return onScrollListener;
    }


    /**
     * Tells the refresh listener a load is starting, then posts a request with the current
     * filters, the offset, page size 20 and the source flag. The callback keeps this offset, so a
     * reply to offset 0 replaces the list while later offsets append. isRunningGetData is not set
     * here; TopicScrollListener sets it before paging.
     */
    public void getTopicListByTopicId(int offset) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshStart();
        }

        String request = RequestBuilder.getInstance(getActivity()).buildTopicRequest(String.valueOf(topicId), isSameAge, isSameCity, offset, count, getFrom());
        ApiClient.getInstance(getActivity()).sendCmd(request, ApiClient.postedForTopicUrl, new TopicDataCallback(this, getActivity(), offset));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_list_reflash:
                // 刷新按钮
                YoYo.with(new RotateAnimator()).duration(2000).playOn(v);
                reflashData();
                break;
            case R.id.ll_title_right_btn:
                startCreateCard();
                break;
            case R.id.guide_topiclist:
                guide.setVisibility(View.GONE);
                sp.edit().putBoolean("guidetopiclist", true).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Start fires before each request; finish fires when the reply or failure comes back.
     */
    public interface RefreshListener {
        public void onRefreshStart();

        public void onRefreshFinish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Inflated without a parent, so the container's layout params are not applied to the root.
        view = inflater.inflate(R.layout.channel_list, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order is fixed: arguments first, then views and the first request, then listeners; super
        // runs last.
        initValue();
        init();
        initListener();

        super.onViewCreated(view, savedInstanceState);
    }

    //打开转轮动画
    protected void openProgressAndClearContentView() {
        LogUtil.log(TAG, "openProgress");
        // Setting offset back to 0 makes the next reply replace the list; the list is cleared and
        // the adapter notified first, so no stale rows show while loading.
        offset = 0;
        if (cardItems != null) {
            cardItems.clear();
        }
        if (topicCardListAdapter != null) {
            topicCardListAdapter.notifyDataSetChanged();
        }
        if (pb_channel_list != null) {
            pb_channel_list.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Ignored while a refresh is running. Otherwise it hides the fail and empty views, clears the
     * list, resets offset to 0 and loads the first page; isCompete stays as it was.
     */
    public void reflashData() {
        if (isRunning)
            return;
        isRunning = true;
        if (loadfail != null) {
            loadfail.setVisibility(View.GONE);
        }
        findViewById(R.id.layout_topic_empty).setVisibility(View.GONE);
        openProgressAndClearContentView();
        filldata(offset);
    }


    /**
     * Does nothing on an empty adapter; otherwise it stores the state and redraws only row 0.
     */
    public void refreshCollection(int state) {
        if (null == topicCardListAdapter) return;
        if (topicCardListAdapter.getItemCount() > 0) {
            topicCardListAdapter.setCollectState(state);
            topicCardListAdapter.notifyItemChanged(0);
        }
    }

    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    public void setOnRefreshListener(RefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnScrollListener(ScrollCallback onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    /**
     * A filter change always asks for a full refresh; if one is already running that call returns
     * at once, and the new filters apply to the next request.
     */
    public void setSamenCondition(boolean iSameAge, boolean iSameCity) {
        this.isSameAge = iSameAge;
        this.isSameCity = iSameCity;
        reflashData();

    }

    //中间空的item点击事件监听回调
    public void setTopicEmptyListener(NameValueListener topicEmptyListener) {
        this.onTopicEmptyListener = topicEmptyListener;
    }

    /**
     * Shown when the server answers 101. The message depends on the active filters; with neither
     * filter set it stays empty. The dialog cannot be cancelled, so only the confirm button closes
     * it, and that opens the profile screen.
     */
    public void showDialogForInfoUser() {
        String info = "";
        try {
            if (isSameAge && !isSameCity) {
                info = getResources().getString(R.string.nonesameage);
            } else if (!isSameAge && isSameCity) {
                info = getResources().getString(R.string.nonesamecity);
            } else if (isSameAge && isSameCity) {
                info = getResources().getString(R.string.nonesameagecity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(getActivity()).setMessage(info).setPositiveButton("确认", new InfoDialogListener(this)).setCancelable(false).show();
    }

    protected void showNoneDataToast() {
        // 显示无数据提示
        try {
            if (getResources() != null) {
                String toast = "";
                if (isSameAge && !isSameCity) {
                    toast = getResources().getString(R.string.nullsameage);
                } else if (!isSameAge && isSameCity) {
                    toast = getResources().getString(R.string.nullsamecity);
                } else if (isSameAge && isSameCity) {
                    toast = getResources().getString(R.string.nullsameagecity);
                } else if (!isSameAge && !isSameCity) {
                    toast = getResources().getString(R.string.nullsameagecity);
                }

                // The toast needs an attached activity; a detached fragment shows nothing.
                if (getActivity() != null) {
                    DialogUtil.showShortToast(getActivity().getApplicationContext(), toast);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Started from the fragment, so the result with RESULT_INFO comes back to this fragment's
     * onActivityResult.
     */
    public void startInfoActivity() {
        Intent intent = new Intent(getActivity(), ProfileAdvancedActivity.class);
        this.startActivityForResult(intent, RESULT_INFO);
    }

    /**
     * Sends one analytics event with a single attribute keyed by the filter label and valued with
     * fromType; e.g. city only with fromType x gives {samecity label: x}.
     */
    protected void statisticsToCardInfoActivity(boolean iSameAge, boolean iSameCity, String fromType) {
        Map<String, String> meng = new HashMap<String, String>();
        meng.put(getConditionFromSame(iSameAge, iSameCity), fromType);
        MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_topic_cardinfo), meng);
    }

    /**
     * initValue reads these back under the same keys.
     */
    public static TopicCardFragment newInstance(long topicId, String from) {
        TopicCardFragment f = new TopicCardFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("topicId", topicId);
        bundle.putString("from", from);
        f.setArguments(bundle);
        return f;
    }
}
