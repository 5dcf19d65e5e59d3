/*
 * RxBinding text-change subscriber that calls handleReq on RegisterPhotoActivity for each change
 * event, without reading the event.
 */
package com.android.yooyang.activity

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.functions.Action1

internal class RegisterPhotoReqHandler(private val activity: RegisterPhotoActivity) : Action1<TextViewTextChangeEvent> {

    override fun call(reqEvent: TextViewTextChangeEvent) {
        activity.handleReq()
    }
}
