package com.android.yooyang.util

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The one transformer that subscribes on the IO scheduler and delivers on the main thread. It does
 * not look at the elements, so it serves streams of any element type.
 */
object IoMainTransformers {
    val instance: Observable.Transformer<Any?, Any?> = Observable.Transformer { observable ->
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
