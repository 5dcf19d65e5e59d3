/*
 * Pushes a fetched user detail into UserInfoFragment's adapter and refreshes only row 0.
 * Completion and errors are ignored, so a failed fetch leaves the old row shown.
 */
package com.android.yooyang.activity.fragment.profile

import com.android.yooyang.data.UserDetailInfo

import rx.Observer

class UserDetailObserver(private val fragment: UserInfoFragment) : Observer<UserDetailInfo> {

    override fun onNext(userDetailInfo: UserDetailInfo) {
        fragment.adapter.setUserInfo(userDetailInfo)
        fragment.adapter.notifyItemChanged(0)
    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {

    }
}
