/*
 * Shows the cards posted under one topic, identified by a topicId and a from tag passed in the
 * launch intent. onCreate reads these extras, then places a TopicCardFragment built from them in
 * the single_pager container. A return from card details refreshes through that fragment using the
 * same-age and same-city flags. The class also holds helpers that work on its own list state: a
 * paged topic request, progress and empty-state handling, header parallax while scrolling, and
 * analytics keyed by the two filter flags.
 */
package com.android.yooyang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.community.TopicCardFragment;
import com.android.yooyang.adapter.card.TopicCardAdapter;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.scroll.ScrollTabHolder;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopicListActivity extends BaseActivity implements View.OnClickListener, ScrollTabHolder {
    /**
     * Request code for CreateCardActivity; a RESULT_OK reply with this code hides the load-failure
     * image.
     */
    private static final int RESULT_CREATE_CARD = 1;
    private static final int RESULT_INFO = 2;
    static final String TAG = TopicListActivity.class.getSimpleName();
    /**
     * Cleared by openProgressAndClearContentView; clossProgress checks it to decide whether the
     * load-failure image is shown.
     */
    final ArrayList<CommonCardItem> cardItems = new ArrayList<CommonCardItem>();
    private ImageView loadfail;
    private TextView title_text;
    private RelativeLayout guide;
    private ImageButton title_right_btn;
    private FrameLayout single_pager;

    private SharedPreferences sp;

    private boolean isGuide;

    private ListView listView;
    /**
     * Page offset for the topic request; reset to 0 whenever the content is cleared.
     */
    private int offset = 0;
    /**
     * Same-city and same-age filter flags. They pick the analytics labels and the toast and dialog
     * texts, and they are sent with the topic request and to the fragment on refresh.
     */
    private boolean isSameCity;
    private boolean isSameAge;
    private String from;
    private long topicId;
    Topic topic;
    TopicCardAdapter topicCardListAdapter;

    /**
     * Page size for each topic request.
     */
    private final int count = 20;

    private boolean isRunningGetData = false;
    private boolean isRunning = false;
    private boolean isCompete = false;

    private int mActionBarHeight;
    private int mMinHeaderHeight;
    private int mMinHeaderTranslation;
    private View mHeader;
    private ImageView mHeaderLogo;
    private ImageView mHeaderPicture;
    private int mHeaderHeight;

    private ProgressBar pb_channel_list;


    TopicCardFragment fragment;


    /**
     * Builds the launch intent from a Topic's id; topic must not be null, since get_id is called
     * on it.
     */
    public static Intent startTopicListActivity(Context ctx, Topic topic, String from) {
        long topicId = topic.get_id();
        return TopicListActivity.stastartTopicListActivity(ctx, topicId, from);
    }

    /**
     * Puts topicId as a long and from as a String. initValue reads them back, getting 0 and null
     * when an extra is absent.
     */
    public static Intent stastartTopicListActivity(Context ctx, long topicId, String from) {
        Intent intent = new Intent(ctx, TopicListActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("from", from);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_card_list_main);

        // Must run before the fragment is built, because topicId and from are set here.
        initValue();
        init();
        fragment = TopicCardFragment.newInstance(topicId, from);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.single_pager, fragment).commit();
        initListener();

    }


    private void init() {
        LogUtil.debug(TAG, "init");
        single_pager = (FrameLayout) findViewById(R.id.single_pager);
    }

    private void initValue() {
        Intent intent = getIntent();
        topicId = intent.getLongExtra("topicId", 0);
        from = intent.getStringExtra("from");

        // Preferences file named young; TopicSelectActivity keeps its guide flag in the same file.
        sp = this.getSharedPreferences("young", MODE_PRIVATE);
    }

    private void initListener() {
    }

    private void filldata(int offset) {
        getTopicListByTopicId(offset);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug(TAG, " requestCode : " + requestCode + ",resultCode :" + resultCode);
        // Success from CreateCardActivity hides the load-failure image if that view exists.
        if (resultCode == RESULT_OK && requestCode == RESULT_CREATE_CARD) {
            if (loadfail != null)
                loadfail.setVisibility(View.GONE);
        }
        // 卡片详情页返回后按筛选条件刷新
        if (resultCode == 33 && requestCode == 32) {
            // 32 is the request code startCardInfo uses, and only result code 33 triggers the
            // refresh.
            reflashData();
        }
    }



    private void reflashData() {

        // The refresh is handed to the fragment with the current flags; this activity reloads
        // nothing itself.
        fragment.setSamenCondition(isSameAge, isSameCity);

    }

    /**
     * Opens card details for a result with request code 32, which onActivityResult checks, and
     * logs the current filter flags to analytics.
     */
    private void startCardInfo(String postedId, String userId, String userName, String userPid) {
        Intent intent = new Intent(this, CardInfoSupportEmojiActivity.class);
        intent.putExtra("postedId", postedId);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userPid", userPid);
        intent.putExtra("from", from);
        startActivityForResult(intent, 32);
        statisticsToCardInfoActivity(isSameCity, isSameAge, from);
    }

    /**
     * Sends the current topic, when set, as a one-element topics list (otherwise an empty list),
     * together with request 10.
     */
    private void startCreateCard() {
        Intent intent = new Intent(this, CreateCardActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<Topic> topics = new ArrayList<Topic>();
        if (topic != null) {
            topics.add(topic);
        }
        LogUtil.debug(TAG, "topic is " + topic);
        bundle.putParcelableArrayList("topics", topics);
        intent.putExtras(bundle);
        intent.putExtra("request", 10);
        startActivityForResult(intent, RESULT_CREATE_CARD);
    }

    @SuppressWarnings("deprecation")
    private RectF mRect1 = new RectF();
    @SuppressWarnings("deprecation")
    private RectF mRect2 = new RectF();
    @SuppressWarnings("deprecation")
    private RectF mRect3 = new RectF();

    /**
     * Scales view1 toward view2's size by the interpolation fraction and moves it vertically
     * toward view2's centre, offset by the header's translation. For example, interpolation 0.5
     * with widths 100 and 50 gives scaleX 1 + 0.5 * (0.5 - 1) = 0.75.
     */
    @SuppressWarnings("unused")
    private void interpolate(View view1, View view2, float interpolation) {
        getOnScreenRect(mRect1, view1);
        getOnScreenRect(mRect2, view2);

        float scaleX = 1.0F + interpolation * (mRect2.width() / mRect1.width() - 1.0F);
        float scaleY = 1.0F + interpolation * (mRect2.height() / mRect1.height() - 1.0F);
        float translationX = 0.5F * (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
        float translationY = 0.5F * (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));

        view1.setTranslationY(translationY - mHeader.getTranslationY());
        view1.setScaleX(scaleX);
        view1.setScaleY(scaleY);
    }

    /**
     * Measures only view3; the scale and offset come from mRect1 and mRect2 as they were left by
     * the last call of the three-argument interpolate.
     */
    private void interpolate(View view1, View view2, View view3, float interpolation) {
        getOnScreenRect(mRect3, view3);

        float scaleX = 1.0F + interpolation * (mRect2.width() / mRect1.width() - 1.0F);
        float scaleY = 1.0F + interpolation * (mRect2.height() / mRect1.height() - 1.0F);
        float translationX = 0.5F * (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
        float translationY = 0.5F * (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));

        view1.setTranslationY(translationY - mHeader.getTranslationY());
        view1.setScaleX(scaleX);
        view1.setScaleY(scaleY);
    }

    /**
     * Fills rect with the view's left, top, right and bottom, which are relative to its parent,
     * and returns the same rect object.
     */
    @SuppressWarnings("deprecation")
    private RectF getOnScreenRect(RectF rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    private static AccelerateDecelerateInterpolator sSmoothInterpolator = new AccelerateDecelerateInterpolator();

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    @Override
    public void onScroll(RecyclerView recyclerView) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount, int pagePosition) {
        int scrollY = getScrollY(view);

        // The header moves up with the list but stops at mMinHeaderTranslation; for example,
        // scrollY 300 with a minimum of -200 gives -200.
        mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
        float headerTranslation = Math.max(-scrollY, mMinHeaderTranslation);

        if (headerTranslation != mMinHeaderTranslation) {
            // While the header is not pinned and scrollY is inside the header height, the picture
            // scrolls by -0.65 * scrollY (scrollY 100 gives scrollTo(0, -65)); otherwise it is
            // reset to 0.
            if (scrollY > 0 && scrollY < mHeaderHeight) {
                mHeaderPicture.scrollTo(0, (int) (-0.65 * scrollY));
            } else if (mHeaderPicture.getScrollY() != 0) {
                mHeaderPicture.scrollTo(0, 0);
            }
        }
    }

    /**
     * The parameters work the other way round from their names: min is the upper bound and max the
     * lower, so clamp(5, 0, 3) = max(min(5, 3), 0) = 3.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:

                onBackPressed();

                break;
            case R.id.title_right_btn:

                startCreateCard();


                break;
            default:
                break;
        }
    }



    @Override
    protected void onStop() {
        // Sets the global AppConfig.firstRun flag to true every time this activity stops.
        AppConfig.firstRun = true;
        LogUtil.debug(TAG, "oncreate" + AppConfig.firstRun);
        super.onStop();

    }

    /**
     * Chooses the empty-result toast text from the two flags; with neither flag set, it uses the
     * same text as when both are set.
     */
    protected void showNoneDataToast() {
        String content = null;
        if (isSameAge && !isSameCity) {
            content = getResources().getString(R.string.nullsameage);
        } else if (!isSameAge && isSameCity) {
            content = getResources().getString(R.string.nullsamecity);
        } else if (isSameAge && isSameCity) {
            content = getResources().getString(R.string.nullsameagecity);
        } else {
            content = getResources().getString(R.string.nullsameagecity);
        }
        DialogUtil.showShortToast(getApplicationContext(), content);
    }



    /**
     * Resets paging to the first page and empties the list before a new load; the null checks
     * cover an adapter and progress bar that may never have been set.
     */
    protected void openProgressAndClearContentView() {
        LogUtil.debug(TAG, "openProgress");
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
     * Clears both running flags before anything else, even when it returns early because the
     * progress bar is null. It shows the load-failure image when no cards are loaded.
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
        if(cardItems.size() == 0){

            loadfail.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Asks for one page of count cards for topicId with the current flags and offset. The reply
     * goes to a TopicListResponseHandler built with this activity passed twice.
     */
    public void getTopicListByTopicId(int offset) {
        String cmd = RequestBuilder.getInstance(this).buildTopicRequest(topicId + "", isSameAge, isSameCity, offset, count,"");
        ApiClient.getInstance(this).sendCmd(cmd, ApiClient.postedForTopicUrl, new TopicListResponseHandler(this, this));
    }

    /**
     * Estimates scroll distance from the first visible child and assumes all rows have the same
     * height. First visible position 3, child top -40, row height 100 and header height 200 give
     * 40 + 300 + 200 = 540. The header height is added only from position 1 on, and the result is
     * 0 when the list has no children.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * 统计进入卡片详情时的筛选条件
     *
     * @param sameCity city
     * @param sameAge  age
     */
    protected void statisticsToCardInfoActivity(boolean sameCity, boolean sameAge, String from) {
        // The event map holds one entry, with the condition label as key and the from tag as
        // value.
        Map<String, String> map = new HashMap<String, String>();
        String condition = getConditionFromSame(sameCity, sameAge);
        map.put(condition, from);
        MobclickAgent.onEvent(this, getString(R.string.statistics_topic_cardinfo), map);
    }

    /**
     * @param sameCity city
     * @param sameAge  age
     * @return the label of the selected same-city / same-age condition
     */
    private String getConditionFromSame(boolean sameCity, boolean sameAge) {
        // The four checks cover every combination of the two flags, so the final null return is
        // never reached.
        if (!sameCity && !sameAge)
            return getString(R.string.nonesame);
        if (sameCity && !sameAge)
            return getString(R.string.samecity);
        if (!sameCity && sameAge)
            return getString(R.string.sameage);
        if (sameAge && sameCity)
            return getString(R.string.sameboth);
        return null;
    }

    /**
     * With neither flag set, the message stays an empty string. The dialog cannot be cancelled, so
     * it closes only through the confirm button handled by TopicListInfoListener.
     */
    public void showDialogForInfoUser() {
        AlertDialog alertDialog = null;
        String content = "";
        if (isSameAge && !isSameCity) {
            content = getResources().getString(R.string.nonesameage);
        } else if (!isSameAge && isSameCity) {
            content = getResources().getString(R.string.nonesamecity);
        } else if (isSameAge && isSameCity) {
            content = getResources().getString(R.string.nonesameagecity);
        }
        alertDialog = new AlertDialog.Builder(this).setMessage(content)
                .setPositiveButton("确认", new TopicListInfoListener(this)).setCancelable(false)

                .show();
    }

    /**
     * Opens ProfileAdvancedActivity for a result under the RESULT_INFO request code.
     */
    public void startInfoActivity() {
        Intent intent = new Intent(this, ProfileAdvancedActivity.class);
        startActivityForResult(intent, RESULT_INFO);
    }
}
