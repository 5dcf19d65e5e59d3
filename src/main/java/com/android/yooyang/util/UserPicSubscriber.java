/*
 * RxJava subscriber that takes the first entry of a received picture list, stores its picture id
 * and MD5 id in the UserSession singleton, saves the user, then notifies the callback when one was
 * given.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.live.model.LiveUserPics;

import rx.Subscriber;

class UserPicSubscriber extends Subscriber<LiveUserPics> {

    final PhotoUploader owner;
    final Context context;
    final PhotoUploader.ResultCallback callback;

    UserPicSubscriber(PhotoUploader instance, Context context, PhotoUploader.ResultCallback callback) {
        this.owner = instance;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed; the callback is not notified.
        e.printStackTrace();
    }

    @Override
    public void onNext(LiveUserPics liveUserPics) {
        Logger2.f("get user img" + liveUserPics.toString());
        // The list must hold at least one entry, since get(0) throws otherwise.
        UserSession.getInstance(null).userPid = liveUserPics.getPicInfoList().get(0).getUserPicId();
        UserSession.getInstance(null).pushId = liveUserPics.getPicInfoList().get(0).getUserPicIdMD5();
        UserSession.getInstance(context).saveUser();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
