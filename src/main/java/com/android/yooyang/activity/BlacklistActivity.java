/*
 * Shows the user's blacklist in an XListView, fetched in pages of NUMBER entries. filldata sends a
 * type-5 search request with the current offset and page size, and hands the reply and that offset
 * to BlacklistListCallback. The adapter shares the itemList and pics map. onLoadMore advances the
 * offset before asking for the next page. setUnrequestBlackList sends an interact request through
 * BlacklistRemoveCallback, which receives the action code.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.BlacklistAdapter;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BlacklistActivity extends WhiteStatusBaseActivity implements XListView.IXListViewListener {

    /**
     * Page size for every fetch and the step added to offset on each load-more.
     */
    private final int NUMBER = 30;

    private int offset = 0;
    XListView lv_black_list;
    BlacklistAdapter listadapter;
    /**
     * The adapter holds this same list object, so the list is final and is never replaced.
     */
    final ArrayList<DataItem> itemList = new ArrayList<>();
    Map<String, String> pics;

    private static final String TAG = BlacklistActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blacklist);

        // Must run before initContentView, because the pics map created here is passed to the
        // adapter constructor there; in the other order the adapter would get null.
        initCache();
        initContentView();
    }

    private void initContentView() {

        TextView tv_title = (TextView) findViewById(R.id.title_text);
        tv_title.setText(getString(R.string.setting_blacklist));
        findViewById(R.id.title_right_btn).setVisibility(View.INVISIBLE);

        lv_black_list = (XListView) findViewById(R.id.lv_black_list);
        listadapter = new BlacklistAdapter(this, itemList, pics);
        lv_black_list.setAdapter(listadapter);
        lv_black_list.setXListViewListener(this);
        // Pull-to-refresh and load-more both start disabled, so the first page is requested
        // directly below.
        lv_black_list.setPullRefreshEnable(false);
        lv_black_list.setPullLoadEnable(false);
        filldata(5, offset, NUMBER);
    }

    private void initCache() {
        LogUtil.debug(TAG, "initCache()");
        offset = 0;
        pics = new HashMap<>();
    }

    private void filldata(int type, int offset, int pagesize) {
        Log.d(TAG, "getDataByLocation tab=" + type);
        String urlString = ApiClient.getContactPersonUrl;

        String data = RequestBuilder.getInstance(this).buildSearchRequest2(String.valueOf(type),
                UserSession.getInstance(null).userId, String.valueOf(offset), String.valueOf(pagesize));
        ApiClient.getInstance(this).sendCmd(data, urlString, new BlacklistListCallback(this, this, offset));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The offset moves before the request (0, then 30, then 60), so it already points at the
        // page being fetched when the callback receives it.
        offset += NUMBER;
        filldata(5, offset, NUMBER);
    }

    /**
     * Stops the load-more footer of the list.
     */
    final void onLoad() {
        LogUtil.debug(TAG, "onLoad");
        lv_black_list.stopLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 统计页面
        MobclickAgent.onPause(this);
    }

    protected void setUnrequestBlackList(String toUserID) {
        setAction(5, toUserID);
    }

    private void setAction(final int action, String toUserID) {
        String data = RequestBuilder.getInstance(this).buildInteractRequestNoPics(String.valueOf(action),
                toUserID);
        // The action code goes to the callback as well as into the request body.
        ApiClient.getInstance(this).sendCmd(data, ApiClient.interactUrl, new BlacklistRemoveCallback(this, this, action));

    }

    private void getPicIDByUserID() {
        String[] userIdList = AppConfig.cacheKeys;
        for (String id : userIdList) {
            LogUtil.debug(TAG, "userid:" + id);
        }
        String usersList = RequestBuilder.getInstance(this).buildUserIdsRequest(userIdList);
        ApiClient.getInstance(this).sendCmd(usersList, ApiClient.getPidListUrl, new BlacklistPicCallback(this, this,
                userIdList));
    }

}
