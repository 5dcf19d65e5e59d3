/*
 * Deprecated list adapter that hands CommonCardItem rows to a TopCardAdapter3 renderer through
 * BaseCardAdapter, optionally keeping a ChannelInfo.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.label.ChannelInfo;

import java.util.ArrayList;

@Deprecated
public class ChannelCardAdapter extends BaseCardAdapter<TopCardAdapter3, CommonCardItem> {


    private static final String TAG5 = "X";
    protected final ChannelInfo channelInfo;

    public ChannelCardAdapter(Context context, ArrayList<CommonCardItem> cardItems) {

        super(cardItems, context, new TopCardAdapter3(context));

        // With this constructor channelInfo stays null, so any reader of the field must handle
        // null.
        this.channelInfo = null;
    }

    public ChannelCardAdapter(Context context, ArrayList<CommonCardItem> cardItems,ChannelInfo channelInfo) {

        super(cardItems, context, new TopCardAdapter3(context));

        this.channelInfo = channelInfo;

    }

    /**
     * Every position reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

}
