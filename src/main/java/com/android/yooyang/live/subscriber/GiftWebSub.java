/*
 * Receives GiftInfo items from an RxJava stream. It holds a context and room entry info from
 * construction, plus a LiveGiftWebPop that may be attached later through setPopWindow.
 */
package com.android.yooyang.live.subscriber;

import android.content.Context;

import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.GiftInfo;
import com.android.yooyang.live.view.popwindow.LiveGiftWebPop;

import rx.Subscriber;

public class GiftWebSub extends Subscriber<GiftInfo> {

    private Context mContext;
    private LiveGiftWebPop giftWeb;

    private EnterLiveInfo mEnterLiveInfo;

    public GiftWebSub(Context context, EnterLiveInfo enterLiveInfo) {
        mContext = context;
        mEnterLiveInfo = enterLiveInfo;
    }

    /**
     * Until this is called, giftWeb stays null and the check in onNext fails for every item.
     */
    public void setPopWindow(LiveGiftWebPop giftWeb) {
        this.giftWeb = giftWeb;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(GiftInfo giftInfo) {
        if (giftWeb != null && giftWeb.isShowing()) {

        }


    }
}
