/*
 * RxBinding text-change subscriber: each change event makes ChooseSearchListActivity run
 * hadleSearch, and the event's contents are ignored.
 */
package com.android.yooyang.activity

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.functions.Action1

internal class ChooseSearchListener(private val activity: ChooseSearchListActivity) : Action1<TextViewTextChangeEvent> {

    override fun call(reqEvent: TextViewTextChangeEvent) {
        activity.hadleSearch()
    }
}
