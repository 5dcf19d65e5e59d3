/*
 * Sends the picked tag indices through setUserTH on the io scheduler and hands the reply, on the
 * main thread, to a NewTagSetObserver.
 */
package com.android.yooyang.activity

import com.android.yooyang.data.chat.SetUserTHRequest
import com.android.yooyang.protocal.RetrofitService
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * activity stays public because the observer reaches it through this owner.
 */
internal class NewTagSubmitFunction(val activity: NewTagActivity) : Function0<Unit> {
    override fun invoke() {
        RetrofitService
                .getInstance()
                .api
                .setUserTH(SetUserTHRequest(activity.getPickedTagsIndex()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewTagSetObserver(this))
    }
}
