package com.android.yooyang.activity;

import android.widget.AbsListView;

import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

/**
 * The trigger is a threshold: with count 20 and 40 items loaded, it fires once
 * firstVisibleItem reaches 27 (40 - 10 - 3) or passes it.
 */
class DynamicScrollListener2 implements AbsListView.OnScrollListener {
    final DynamicActivity activity;

    DynamicScrollListener2(DynamicActivity dynamicActivity) {
        this.activity = dynamicActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.log(DynamicActivity.TAG, "position" + firstVisibleItem);
        // load the next page once the list is scrolled close to its end
        if (firstVisibleItem != 0 && !this.activity.isRunningGetDataJoin && !this.activity.hasComputeJoin && firstVisibleItem >= (totalItemCount - (this.activity.count / 2)) - 3) {
            // Set before the request so further onScroll calls skip it; DynamicJoinListHandler
            // clears it on success, parse error or failure.
            this.activity.isRunningGetDataJoin = true;
            LogUtil.log(DynamicActivity.TAG, "firstVisibleItem" + firstVisibleItem);
            DialogUtil.noopMessage(this.activity.getApplicationContext(), "到了位置为：" + firstVisibleItem + "后台加载数据");
            DynamicActivity dynamicActivity = this.activity;
            // The offset advances by one page before filldata(false) issues the request.
            dynamicActivity.offsetJoin = dynamicActivity.offsetJoin + this.activity.count;
            this.activity.filldata(false);
        }
    }
}
