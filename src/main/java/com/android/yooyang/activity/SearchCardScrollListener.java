/*
 * Scroll listener for the search results that starts loading the next page of 20 when the last
 * visible row nears the end of the list.
 */
package com.android.yooyang.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

/**
 * 搜索页面的列表滑动事件
 */
class SearchCardScrollListener extends RecyclerView.OnScrollListener {

    private final SearchCardActivity activity;

    SearchCardScrollListener(SearchCardActivity searchCardActivity) {
        this.activity = searchCardActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast needs the RecyclerView to use a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //lastItem的值永远小于itemCount
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount() - 10;
        // toPos works out to item count minus 13. With 40 items, toPos is 27, so loading starts
        // once position 27 is visible.
        int toPos = itemCount - 3;//距离列表末尾还有一段距离时就触发加载

        // This guard stops duplicate requests while one is running and stops all paging once the
        // results say there is no more data.
        if (activity.isRunningGetData || activity.isLastData) {
            return;
        }
        // The trigger fires at or past the threshold. With fewer than 13 items, toPos is
        // negative and the last attached child index is compared instead.
        if (lastItem >= (toPos >= 0 ? toPos : linearLayoutManager.getChildCount() - 1)) {          //此处可根据实际情况换算行列
            // The flag is set before the request so that further scroll events return at the guard
            // above.
            activity.isRunningGetData = true;
            activity.offset += 20;
            activity.filldata(activity.tab, activity.offset, 20);
            MobclickAgent.onEvent(activity, "搜索无结果_推荐流上拉加载");
        }
    }
}
