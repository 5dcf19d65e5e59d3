/*
 * Callbacks for passing scroll state from a list, or a RecyclerView, to a shared tab header, plus
 * a request to sync a page to a given scroll height.
 */
package com.android.yooyang.scroll;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

public interface ScrollTabHolder {
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
	
	public void adjustScroll(int scrollHeight);

	public void onScroll(RecyclerView recyclerView);
}
