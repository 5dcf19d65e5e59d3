/*
 * RecyclerView card adapter whose rows are created and bound by a TopCardInflater, with the card
 * list exposed through getCards.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;

import java.util.ArrayList;

public class TopCardAdapter extends  BaseCardAdapter<TopCardInflater, CommonCardItem> {
    private static final String TAG3 = "Ea";

    public ArrayList<? extends  CommonCardItem> getCards() {
        return this.items;
    }

    public TopCardAdapter(Context context, ArrayList<CommonCardItem> cards) {
        super(cards, context, new TopCardInflater<CommonCardItem>(context));

    }

    /**
     * Positions past the end return the last card; for example, size 3 and position 5 give
     * items.get(2). An empty list makes the index -1, and get throws.
     */
    public Object getItem(int position) {
        if(position < this.items.size())
            return this.items.get(position);

        return this.items.get(this.items.size() - 1);

    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
