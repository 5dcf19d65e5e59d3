package com.android.yooyang.activity.fragment.friends.location;

import android.support.v7.widget.GridLayoutManager;

import com.android.yooyang.social.model.FindSocialForNearUserInfo;
import com.android.yooyang.view.DataItem;

class NearSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final NearFragment fragment;

	NearSpanSizeLookup(NearFragment nearfragment) {
		fragment = nearfragment;
	}

	// 用户项占一格，其余项占满整行
	@Override
	public int getSpanSize(int position) {
		// The position indexes fragment.items directly. The full-row value 3 fits a grid with three
		// spans.
		if ((fragment.items.get(position) instanceof FindSocialForNearUserInfo.SocialDataBean)||(fragment.items.get(position) instanceof DataItem) )
			return 1;
		else
			return 3;
	}
}
