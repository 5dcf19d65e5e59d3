/*
 * Pages the card notice list as the user scrolls. On each scroll callback it does nothing until
 * the list holds at least 49 items, and it also does nothing while a load is running or after
 * paging has finished. Once the first visible row is within 28 rows of the end, it sets the
 * loading flag, adds 50 to the activity's offset and asks the activity to load more.
 */
package com.android.yooyang.activity;

import android.widget.AbsListView;

import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

class CardNoticeScrollListener implements AbsListView.OnScrollListener {
    final CardNoticeListActivity activity;

    CardNoticeScrollListener(CardNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.debug(CardNoticeListActivity.TAG, "totalItemCount" + firstVisibleItem + "    totalItemCount :" + totalItemCount);

        if (totalItemCount < 49) {
            return;
        }
        if (activity.isRunningGetData || activity.isCommpete) {
            return;
        }
        // load the next page of 50 shortly before the end of the list
        int position=totalItemCount - 25-3;
        // For example, with 100 items the trigger row is 72; the loading flag then blocks further
        // triggers until the response handler clears it.
        if (firstVisibleItem >= position) {
            activity.isRunningGetData = true;
            DialogUtil.noopMessage(activity.getApplicationContext(),"到了位置为："+firstVisibleItem+"后台加载数据");
            activity.offset = activity.offset + 50;
            LogUtil.debug(CardNoticeListActivity.TAG, "offset2 " + activity.offset);
            activity.loadMoreDataFromDBOrSever(activity.isOpenDBData);
        }
    }
}
