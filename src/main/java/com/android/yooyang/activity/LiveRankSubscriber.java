package com.android.yooyang.activity;

import android.content.Intent;

import com.android.yooyang.live.LiveRankActivity;
import com.android.yooyang.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * Rx subscriber for a Void event stream. Each onNext logs the live_recommend_rank_btn event with
 * MobclickAgent and opens LiveRankActivity from LiveTabActivity with the extra type set to 0.
 * Errors are only printed.
 */
class LiveRankSubscriber extends Subscriber<Void> {
    private final LiveTabActivity activity;

    LiveRankSubscriber(LiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Under the Rx contract no onNext follows an error, so later emissions no longer open the
        // screen.
        e.printStackTrace();
    }

    @Override
    public void onNext(Void aVoid) {
        MobclickAgent.onEvent(UiUtils.getAppContext(), "live_recommend_rank_btn");

        Intent intent = new Intent(activity, LiveRankActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
}
