/*
 * Loads the next page of friends as the list nears its end. It does nothing while the top row is
 * visible, while a request is running or while hasComputeCreate is set. Otherwise it sets
 * isRunningGetDataFriend before calling filldata(false), so repeated onScroll calls start only one
 * request. It also moves offsetFriend forward by count.
 */
package com.android.yooyang.activity;

import android.widget.AbsListView;

import com.android.yooyang.util.LogUtil;

class DynamicScrollListener implements AbsListView.OnScrollListener {

	private final DynamicActivity activity;
	
	DynamicScrollListener(DynamicActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		LogUtil.info(DynamicActivity.TAG, "position" + firstVisibleItem);
		if (firstVisibleItem == 0) {
			return;
		}
		if (activity.isRunningGetDataFriend || activity.hasComputeCreate) {
			return;
		}
		// 接近列表末尾时加载下一页
		if (firstVisibleItem >= totalItemCount - activity.count/2 - 3) {
			// The trigger sits count/2 + 3 rows from the end: with count 20 and 40 items it fires
			// at row 27 or past it.
			activity.isRunningGetDataFriend = true;
			LogUtil.info(DynamicActivity.TAG, "firstVisibleItem" + firstVisibleItem);
			activity.offsetFriend += activity.count;
			activity.filldata(false);
		}

	}
}
