/*
 * Card list adapter whose shared list code uses a picture card inflater for every item, bound to
 * the given data and context.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;

import java.util.ArrayList;

public class CardRecyclerAdapter extends CardListAdapter<PicCardRecyclerAdapter, CommonCardItem> {

    private static final String TAG9 = "C";

    public CardRecyclerAdapter(Context context, ArrayList<CommonCardItem> data) {
        super(data, context, new PicCardRecyclerAdapter<CommonCardItem>(context));
    }

    public void setFrom(String from) {
    }
}
