/*
 * Shows a paged list of users for one relation tab (fans, attention, like or visitor) of a target
 * user, defaulting to the session user. onCreate resets that tab's count, sets up the title, the
 * source label and the adapter, and requests the first 30 items. Further pages are requested
 * through onLoadMore as offset grows by 30, guarded by isRunningGetData and isLastData. These
 * flags are shared with the request callback through closeProgress. Tapping a row opens either the
 * user's own profile or a guest profile, and a row's attention button sends an attention request
 * whose type depends on the row's focusType.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.AttentionAdapter;
import com.android.yooyang.lvb.protocal.LVBAttentionProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.XListView;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SociallistActivity extends WhiteStatusBaseActivity
        implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final String TAG = SociallistActivity.class.getSimpleName();
    /**
     * Intent extra keys for the target user id, the unread count shown as header count, and the
     * tab type.
     */
    public static final String TARGET_ID = "targetId";
    public static final String UNREAD_NUM = "unreadNum";
    public static final String TAB_TYPE = "tab";

    /**
     * 粉丝
     */
    public static final int FANS = 2;
    /**
     * 关注
     */
    public static final int ATTENTION = 3;
    /**
     * 喜欢
     */
    public static final int LIKE = 4;
    /**
     * 访客
     */
    public static final int VISTOR = 6;

    XListView lv_social_list;
    int tab;
    /**
     * Start index of the last page requested; it goes 0, 30, 60 and so on as pages load.
     */
    int offset;
    AttentionAdapter mListAdapter;
    final ArrayList<DataItem> itemList = new ArrayList<>();
    /**
     * isRunningGetData stops overlapping page requests; isLastData stops further ones once it is
     * set.
     */
    boolean isLastData, isRunningGetData;
    private int unReadUserNum;
    private View rel_progressbar;
    private final int NUMBER = 30;
    /**
     * Statistics label for the list's source, chosen per tab in initContentView and passed on to
     * guest profiles.
     */
    private String from;

    /**
     * Called when a request ends: it clears the running flag and hides the progress view, and only
     * stops the load-more footer while more data may follow.
     */
    final void closeProgress() {
        isRunningGetData = false;
        rel_progressbar.setVisibility(View.GONE);
        if (!isLastData) {
            onLoad();
        }
    }


    /**
     * Sends the attention request off the main thread and delivers the result on the main thread
     * to AttentionSubscriber with the tapped item.
     */
    private void doAttention(String contactPersonID, String type, final DataItem item) {
        LVBAttentionProtocal attentionProtocal = new LVBAttentionProtocal();
        JsonObject params = attentionProtocal.setActUserID(contactPersonID).generateParams(type);
        RetrofitService.Companion.getInstance().getRetrofit().create(LVBAttentionProtocal.API.class).doAttention(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AttentionSubscriber(this, item));
    }


    /**
     * Requests number items from offset for the given tab and target user; the item is passed
     * through to the callback.
     */
    final void filldata(int type, int offset, int number, final DataItem item) {
        Log.d(TAG, "getDataByLocation tab=" + type);
        String serverUrl = ApiClient.getContactPersonUrl;
        String cmd = RequestBuilder.getInstance(SociallistActivity.this).buildSearchRequest2(String.valueOf(type), getTargetUserId(), String.valueOf(offset), String.valueOf(number));
        ApiClient.getInstance(SociallistActivity.this).sendCmd(cmd, serverUrl, new SociallistRequestCallback(this, null, item));
    }

    private String getTargetUserId() {
        String id = getIntent().getStringExtra(TARGET_ID);
        if (TextUtils.isEmpty(id)) {
            // Falls back to the session user's id when no target id was passed.
            id = UserSession.getInstance(null).userId;
        }
        return id;
    }

    private void initContentView(int tab) {
        TextView title_text = (TextView) findViewById(R.id.title_text);
        View title_right_btn = findViewById(R.id.action_share);
        title_right_btn.setVisibility(View.INVISIBLE);
        // For a tab value outside the four constants, the title text is left as is and from stays
        // null.
        switch (tab) {
            case VISTOR:
                title_text.setText(R.string.visiter);
                from = getString(R.string.statistics_userinfo_from_visitorlist);
                break;
            case LIKE:
                title_text.setText(R.string.like_me);
                from = getString(R.string.statistics_userinfo_from_likelist);
                break;
            case ATTENTION:
                title_text.setText(R.string.focus);
                from = getString(R.string.statistics_userinfo_from_attentionlist);
                break;
            case FANS:
                title_text.setText(R.string.fans);
                from = getString(R.string.statistics_userinfo_from_followlist);
                break;
        }

        lv_social_list = ((XListView) findViewById(R.id.lv_social_list));
        lv_social_list.setOnItemClickListener(this);
        lv_social_list.setXListViewListener(this);
        // Both built-in pull actions are off; more pages are loaded by the scroll listener set in
        // initListner.
        lv_social_list.setPullRefreshEnable(false);
        lv_social_list.setPullLoadEnable(false);
        mListAdapter = new AttentionAdapter(this, itemList, new AttentionClickListener());
        mListAdapter.setSource(from);
        mListAdapter.setMode(tab);
        lv_social_list.setAdapter(mListAdapter);
        mListAdapter.setHeaderCount(unReadUserNum);
    }

    private void onLoad() {
        LogUtil.debug(TAG, "onLoad");
        lv_social_list.stopLoadMore();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting it, e.g. from 30 to 60.
        offset += NUMBER;
        filldata(tab, offset, NUMBER, null);
    }

    public void initListner() {
        lv_social_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                //                屏幕上第一个可见item的index
                int firstVisible = view.getFirstVisiblePosition();
                //                可见item的个数
                int visibleCount = view.getChildCount();

                //                最后一条item的index
                int lastItemPos = view.getCount() - 1;
                // Loads more when the visible rows reach the last index. Example: count 32 gives
                // lastItemPos 31, so rows starting at 25 with 7 visible give 32 >= 31.
                if (firstVisible + visibleCount >= lastItemPos) {
                    if (!isLastData && !isRunningGetData) {
                        // Set before the request so further scroll events do not start a second
                        // load.
                        isRunningGetData = true;
                        onLoadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_list);
        // Defaults to -1 when no tab extra is given.
        tab = getIntent().getIntExtra(TAB_TYPE, -1);
        offset = 0;
        unReadUserNum = getIntent().getIntExtra(UNREAD_NUM, 0);
        rel_progressbar = findViewById(R.id.rel_progressbar);

        // Resets the session counter for this tab when the list opens.
        UserSession.getInstance(this).resetCount(tab);

        initContentView(tab);
        filldata(tab, offset, NUMBER, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtil.debug(TAG, "" + position);
        // List positions are one ahead of adapter items, so position 0 is ignored and position 1
        // maps to items.get(0).
        int choose_pos = position - 1;
        if (choose_pos < 0) {
            return;
        }
        if (mListAdapter.items.size() > choose_pos) {
            String userId = mListAdapter.items.get(choose_pos).mBaseInfo.userID;
            LogUtil.debug(TAG, userId);

            // The session user's own row opens their own profile, without the target id or source.
            if (TextUtils.equals(UserSession.getInstance(null).userId, userId)) {
                startActivity(new Intent(this, ProfileAdvancedActivity.class));
            } else {
                Intent intent = new Intent(SociallistActivity.this,
                        ProfileGuestAdvancedActivity.class);
                intent.putExtra("targetid", userId);
                intent.putExtra("from", from);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);


    }

    private class AttentionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof DataItem) {
                DataItem item = (DataItem) v.getTag();
                DataItem.BaseUserInfo baseInfo = item.mBaseInfo;
                int focusType = baseInfo.focusType;
                // A focusType of 1 or 3 sends type "2"; any other value sends "1".
                if (focusType == 1 || focusType == 3) {
                    doAttention(item.mBaseInfo.userID, "2", item);
                } else {
                    doAttention(baseInfo.userID, "1", item);
                }
            }
        }
    }
}
