/*
 * Click handler for a card's channel link. On click it logs the item's channel id under the
 * adapter's tag and sends a Umeng analytics event, using the adapter's context2 for both the event
 * and the event-name string resource. It starts no activity itself.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

class CardChannelClickListener implements View.OnClickListener {
    final CommonCardItem item;
    final CommonCardAdapter adapter;

    CardChannelClickListener(CommonCardAdapter adapter, CommonCardItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(CommonCardAdapter.TAG2,"channel id is ::"+item.getChannelId());
        Context context = adapter.context2;
        MobclickAgent.onEvent(context,
                context.getResources().getString(R.string.statistics_community_cardtochannel));
    }
}
