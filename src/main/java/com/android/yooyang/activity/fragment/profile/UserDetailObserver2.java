/*
 * Rx observer for the guest profile's user details. Each emitted UserDetailInfo is stored on the
 * fragment and passed to its adapter, and completion and errors are ignored.
 */
package com.android.yooyang.activity.fragment.profile;

import com.android.yooyang.data.UserDetailInfo;

import rx.Observer;

class UserDetailObserver2 implements Observer<UserDetailInfo> {

    final ProfileMaterialGuestRVFragment fragment;

    UserDetailObserver2(ProfileMaterialGuestRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(UserDetailInfo userDetailInfo) {

        fragment.mUserDetailInfo = userDetailInfo;

        fragment.adapter.setUserInfo(fragment.mUserDetailInfo);

    }
}
