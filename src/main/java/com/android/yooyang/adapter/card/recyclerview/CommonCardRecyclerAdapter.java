/*
 * Card inflater for recycler views that creates plain card holders over the shared card layout and
 * keeps the parent class's binding unchanged.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;

public class CommonCardRecyclerAdapter extends CommonCardInflater<CommonCardItem, CommonCardInflater.CardViewHolder> {

    public CommonCardRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindContent(CommonCardItem item, CardViewHolder vh) {
        super.bindContent(item, vh);
    }

    @Override
    public CardViewHolder createViewHolder(ViewGroup view, int viewType) {
        // The parent group and the view type are both ignored: every holder gets the same layout,
        // inflated with no parent.
        return new CardViewHolder(inflater.inflate(R.layout.common_card,null));
    }
}
