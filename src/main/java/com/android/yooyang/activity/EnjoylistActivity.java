/*
 * Shows a paged list of users fetched for one posted set, whose id comes from the intent. The
 * first page is requested in `onCreate`, and later pages are requested when the `XListView` asks
 * to load more. Replies go to an `EnjoylistResponseHandler` built with this activity. Tapping a
 * row opens the session user's own profile or a guest profile for that user.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.ConversationListAdapter;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class EnjoylistActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final String TAG = EnjoylistActivity.class.getName();
    private View rel_progressbar;
    private String postedSetId;
    /**
     * Start of the last requested page; it grows by `NUMBER` on each load-more: 0, then 30, then
     * 60.
     */
    private int offset;
    /**
     * Backing list shared with the adapter, so rows appended to it appear after a data-set change.
     */
    final ArrayList<DataItem> itemList = new ArrayList<DataItem>();

    XListView lv_social_list;
    ConversationListAdapter listadapter;
    static class ViewHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * Page size used for every request.
     */
    private final int NUMBER = 30;
    // 响应父类中下拉刷新的操作
    @Override
    public void onRefresh() {

    }

    // 响应父类中上拉加载更多的操作
    @Override
    public void onLoadMore() {
        // The offset is advanced before the request, so the first load-more asks for rows starting
        // at 30.
        offset += NUMBER;
        filldata(postedSetId, offset, NUMBER);
    }

    /**
     * Hides the full-screen progress view.
     */
    final void closeProgress() {
        rel_progressbar.setVisibility(View.GONE);
    }

    /**
     * The `NUMBER` parameter shadows the field. Offset and size are sent as strings.
     */
    private void filldata(String postedSetId, int offset, int NUMBER) {
        // 发送请求
        String url = ApiClient.enjoyUserUrl;
        String jsonString = RequestBuilder.getInstance(this).buildFunc21900Request(postedSetId,
                String.valueOf(offset), String.valueOf(NUMBER));
        ApiClient.getInstance(this).sendCmd(jsonString, url, new EnjoylistResponseHandler(this, null));
    }

    private void initContentView() {
        TextView mTitleTextView = (TextView) this.findViewById(R.id.title_text);
        mTitleTextView.setText(getString(R.string.cardinfo_enjoylist_title));
        View mTitleOperateButton = this.findViewById(R.id.title_operate_button);
        mTitleOperateButton.setVisibility(View.INVISIBLE);

        lv_social_list = (XListView) this.findViewById(R.id.lv_social_list);
        lv_social_list.setOnItemClickListener(this);
        lv_social_list.setXListViewListener(this);
        // 第一次进入页面时，需要手动调用页面加载
        lv_social_list.setPullRefreshEnable(false);
        // 是否开启上拉加载更多的效果
        lv_social_list.setPullLoadEnable(true);

        listadapter = new ConversationListAdapter(this, R.layout.data_list_item, itemList);
        listadapter.setMemberSource(getString(R.string.statistics_member_from_likecard));
        lv_social_list.setAdapter(listadapter);
    }

    /**
     * Ends the list footer's loading state.
     */
    private void onLoad() {
        LogUtil.log(TAG, "onLoad");
        lv_social_list.stopLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.social_list);
        offset = 0;
        rel_progressbar = (View) this.findViewById(R.id.rel_progressbar);
        postedSetId = getIntent().getStringExtra("postedSetId");
        initContentView();
        filldata(postedSetId, offset, NUMBER);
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

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        LogUtil.log(TAG, position + "");
        // The position is shifted down by one before indexing `itemList`: row 1 maps to
        // `itemList[0]`, and position 0 would give index -1.
        String userID = itemList.get(position - 1).mBaseInfo.userID;
        LogUtil.log(TAG, userID);
        // The session user opens their own profile page; anyone else opens the guest profile with
        // `targetid` set.
        if (TextUtils.equals(UserSession.getInstance(null).userId, userID)) {
            Intent intent = new Intent(this, ProfileAdvancedActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ProfileGuestAdvancedActivity.class);
            intent.putExtra("targetid", userID);
            intent.putExtra("from", "顶帖列表");
            startActivity(intent);
        }
    }
}
