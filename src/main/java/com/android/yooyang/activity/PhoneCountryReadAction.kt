/*
 * Observable source that lets the activity's readCountryFile emit strings to each new subscriber.
 */
package com.android.yooyang.activity

import rx.Observable
import rx.Subscriber

internal class PhoneCountryReadAction(private val activity: PhoneActivity) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        activity.readCountryFile(subscriber)
    }
}
