/*
 * List adapter for collected cards. Every item is drawn by one CollectCardAdapter renderer,
 * created here and passed to BaseCardAdapter.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;

import java.util.ArrayList;

public class CollectListAdapter extends BaseCardAdapter<CollectCardAdapter,CommonCardItem> {

    private static final String TAG6 = "Z";

    public CollectListAdapter(Context context, ArrayList<CommonCardItem> cardItems){

        super(cardItems, context, new CollectCardAdapter(context));
    }

    /**
     * Every position reports id 0.
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }
}
