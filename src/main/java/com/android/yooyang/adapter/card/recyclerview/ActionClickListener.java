/*
 * Handles taps on a card's action icon by passing the card it was built with to the owning
 * adapter's action listener, and does nothing when that listener is null.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class ActionClickListener implements View.OnClickListener {
	ActionClickListener(ActionCardAdapter owner, CommonCardItem card) {
		this.owner = owner;
		this.card = card;
	}

	final ActionCardAdapter owner;
	final CommonCardItem card;

	@Override
	public void onClick(View v) {
		if (owner.actionListener != null) {
			owner.actionListener.onActionClick(card);
		}
	}
}
