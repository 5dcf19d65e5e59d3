/*
 * Loads the next search page only when the first visible row equals totalItemCount minus 13, and
 * no request is running or last page reached. For example, with 40 items it fires at row 27
 * exactly. It then advances offset by 20 and requests 20 items of the current tab.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AbsListView;

import com.android.yooyang.view.XListView;

class SearchSettingScrollListener implements XListView.OnXScrollListener {

	private final SearchSettingActivity activity;
	
	SearchSettingScrollListener(SearchSettingActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onXScrolling(View view) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!activity.isRunningGetData && !activity.isLastData) {
			// 接近列表末尾时加载下一页
			if (firstVisibleItem == totalItemCount - 10 - 3) {
				activity.isRunningGetData = true;
				activity.offset += 20;
				activity.filldata(activity.tab, activity.offset, 20);
			}
		}
	}
}
