package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;

import java.util.ArrayList;

/**
 * Card list whose cards carry an action icon; a tap on the icon goes to the given
 * OnActionClickListener with the card.
 */
public class CommonCardAdapter extends CardListAdapter<ActionCardAdapter, CommonCardItem> {

	public CommonCardAdapter(Context context, ArrayList<CommonCardItem> cards,
			OnActionClickListener onActionClickListener) {
		super(cards, context, new ActionCardAdapter(context, onActionClickListener));
	}

	public interface OnActionClickListener {
		void onActionClick(CommonCardItem data);
	}
}
