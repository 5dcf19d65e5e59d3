package com.android.yooyang.activity;

import android.widget.AbsListView;

class SearchVideoScrollListener implements AbsListView.OnScrollListener {

	private final SearchVideoFragment fragment;
	
	SearchVideoScrollListener(SearchVideoFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads the next page once the last row is visible, with at least 20 items and no
		// request running.
		if (firstVisibleItem != 0 && totalItemCount >= 20 && !fragment.isRunning) {
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				fragment.isRunning = true;
				// page is raised before the request is made.
				fragment.page++;
				fragment.searchVideo(2, fragment.count);
			}
		}

	}
}
