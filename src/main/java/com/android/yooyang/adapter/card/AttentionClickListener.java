/*
 * Sends a createRS request when the card is clicked. The fields carry the adapter, the attention
 * key and three label views, which the AttentionSubscriber it creates updates once the reply
 * arrives.
 */
package com.android.yooyang.adapter.card;

import android.view.View;
import android.widget.TextView;

import com.android.yooyang.data.chat.CreateRSRequest;
import com.android.yooyang.domain.newcard.CommunityInfo;
import com.android.yooyang.protocal.RetrofitService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class AttentionClickListener implements View.OnClickListener {
    final LiveEssanAdapter adapter;
    final CommunityInfo.VipLiveListBean liveBean;
    final String attentionKey;
    final TextView attentionView;
    final TextView followView;
    final TextView unfollowView;

    AttentionClickListener(LiveEssanAdapter adapter, CommunityInfo.VipLiveListBean liveBean,
        String attentionKey, TextView attentionView, TextView followView,
        TextView unfollowView) {
        this.adapter = adapter;
        this.liveBean = liveBean;
        this.attentionKey = attentionKey;
        this.attentionView = attentionView;
        this.followView = followView;
        this.unfollowView = unfollowView;
    }

    @Override public void onClick(View view) {
        // The request pairs the live bean's user id with the literal "1".
        CreateRSRequest csq = new CreateRSRequest(liveBean.getLiveUserId(), "1");
        // The call runs on the io scheduler and the result is observed on the main thread, so the
        // subscriber may change views. Each click sends a new request.
        RetrofitService.Companion.getInstance().getApi().createRS(csq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttentionSubscriber(this, view));
    }
}
