/*
 * Base fragment for tab pages that report scrolling to a ScrollTabHolder set from outside. Both
 * onScroll overloads are empty here, and adjustScroll is left for subclasses to implement.
 */
package com.android.yooyang.scroll;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {
	
	/**
	 * Set by the host through setScrollTabHolder. It stays null until that call, so subclasses
	 * must check it before forwarding.
	 */
	protected ScrollTabHolder mScrollTabHolder;
	
	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int height) {

	}

	@Override
	public void onScroll(RecyclerView recyclerView) {

	}
}
