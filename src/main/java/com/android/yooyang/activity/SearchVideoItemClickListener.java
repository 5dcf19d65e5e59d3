/*
 * Passes the tapped row to pickVideoInfo shifted down by one, so row 1 maps to index 0 and row 0
 * maps to -1.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchVideoItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchVideoFragment fragment;
	
	SearchVideoItemClickListener(SearchVideoFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.pickVideoInfo(position - 1);
	}
}
