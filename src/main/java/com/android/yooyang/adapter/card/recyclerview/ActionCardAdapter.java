/*
 * Builds rows on the common_card layout and adds two views to the inherited card binding. One is a
 * top-card badge, shown only when the card's type equals 6 and hidden otherwise. The other is an
 * action icon that is always shown; its taps go through ActionClickListener to the listener passed
 * at construction.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;

public class ActionCardAdapter<CommoncardItem> extends CommonCardRecyclerAdapter {

	public ActionCardAdapter(Context context) {super(context);}

	public ActionCardAdapter(Context context, CommonCardAdapter.OnActionClickListener onActionClickListener) {
		this(context);
		this.actionListener = onActionClickListener;
	}

	@Override
	public CommonCardInflater.CardViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
		final View layout = inflater.inflate(R.layout.common_card, null);
		final TopCardViewHolder holder = new TopCardViewHolder(layout);
		return holder;
	}

	/**
	 * Package-visible so ActionClickListener can read it at click time. When it is null, for
	 * example after the one-argument constructor, taps on the action icon do nothing.
	 */
	CommonCardAdapter.OnActionClickListener actionListener;

	@Override
	public void bindCard(CommonCardInflater.CardViewHolder viewHolder, CommonCardItem card) {
		super.bindCard(viewHolder, card);
		if (viewHolder == null) {
			return;
		}
		if (viewHolder instanceof TopCardViewHolder) {
			final TopCardViewHolder holder = (TopCardViewHolder) viewHolder;
			if (card.getType() == 6) {
				holder.topCardIcon.setVisibility(View.VISIBLE);
			} else {
				holder.topCardIcon.setVisibility(View.GONE);
			}
			holder.actionIcon.setVisibility(View.VISIBLE);
			holder.actionIcon.setOnClickListener(new ActionClickListener(this, card));
		}
	}

	static class TopCardViewHolder extends CommonCardInflater.CardViewHolder {
		public final ImageView topCardIcon;

		public TopCardViewHolder(View rootView) {
			super(rootView);
			topCardIcon = (ImageView) rootView.findViewById(R.id.iv_top_card);
		}
	}


}
