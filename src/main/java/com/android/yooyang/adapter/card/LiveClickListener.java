/*
 * Opens AudienceActivity2 for the bound live bean's user id when clicked. The context comes from
 * the adapter's view field, not from the clicked view.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.newcard.CommunityInfo;
import com.android.yooyang.live.AudienceActivity2;

class LiveClickListener implements View.OnClickListener {
    final LiveEssanAdapter adapter;
    final CommunityInfo.VipLiveListBean liveBean;

    LiveClickListener(LiveEssanAdapter adapter, CommunityInfo.VipLiveListBean liveBean) {
        this.adapter = adapter;
        this.liveBean = liveBean;
    }

    @Override public void onClick(View view) {
        AudienceActivity2.start(adapter.view.getContext(), liveBean.getLiveUserId());
    }
}
