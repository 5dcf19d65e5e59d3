/*
 * Receives nearby social data from an rx stream and passes each emitted FindSocialForNearUserInfo
 * to the fragment's loadData. Completion does nothing.
 */
package com.android.yooyang.activity.fragment.friends.location;

import com.android.yooyang.social.model.FindSocialForNearUserInfo;

import rx.Subscriber;

class NearUserSubscriber extends Subscriber<FindSocialForNearUserInfo> {
    final LocationBaseFragment fragment;

    NearUserSubscriber(LocationBaseFragment locationbasefragment)
    {
        fragment = locationbasefragment;
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        // Errors are only printed. The fragment is not called, so no failure state reaches it.
        throwable.printStackTrace();
    }

    @Override
    public void onNext(FindSocialForNearUserInfo findSocialForNearUserInfo)
    {
    	fragment.loadData(findSocialForNearUserInfo);
    }
}
