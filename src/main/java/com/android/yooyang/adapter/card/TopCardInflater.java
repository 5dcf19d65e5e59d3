package com.android.yooyang.adapter.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;

/**
 * Adds the top icon on top of what TopCardAdapter3 renders.
 */
public class TopCardInflater<CommoncardItem> extends TopCardAdapter3 {
    static class TopCardViewHolder extends com.android.yooyang.adapter.card.TopCardAdapter3.TopCardViewHolder {
        public final ImageView topIcon;

        public TopCardViewHolder(View itemView) {
            super(itemView);
            // Looked up in addition to the parent holder's views, so the card layout must contain
            // iv_top_card.
            topIcon = (ImageView)itemView.findViewById(R.id.iv_top_card);

        }
    }

    public TopCardInflater(Context context) {
        super(context);
    }

    @Override
    public TopCardViewHolder createViewHolder(int cardType, View view) {
        // Must return this subclass, because bindCard casts its holder to it. A parent
        // holder would throw ClassCastException.
        return new TopCardViewHolder(view);
    }

    @Override
    public void bindCard(CommonCardRenderer.CardViewHolder topCardViewHolder, CommonCardItem cardItem) {
        // The parent binds the shared fields first, and shows the same view for type 7. Type 6
        // then shows it and other types hide it, so a recycled holder does not keep it.
        super.bindCard(topCardViewHolder, cardItem);

        TopCardViewHolder holder = (TopCardViewHolder)topCardViewHolder;

        if(cardItem.getType()== 6)
            holder.topIcon.setVisibility(View.VISIBLE);
        else if(cardItem.getType() != 7)
            holder.topIcon.setVisibility(View.GONE);


    }
}
