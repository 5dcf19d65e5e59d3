/*
 * Calls the adapter's startProfileActivity when clicked, with the live user's id, true, and the
 * adapter's view field; the clicked view is not passed on.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.newcard.CommunityInfo;

class ProfileClickListener implements View.OnClickListener {
    final LiveEssanAdapter adapter;
    final CommunityInfo.VipLiveListBean liveBean;

    ProfileClickListener(LiveEssanAdapter adapter, CommunityInfo.VipLiveListBean liveBean) {
        this.adapter = adapter;
        this.liveBean = liveBean;
    }

    @Override public void onClick(View view) {
        adapter.startProfileActivity(liveBean.getLiveUserId(), true, adapter.view);
    }
}
