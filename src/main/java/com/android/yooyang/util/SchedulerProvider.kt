package com.android.yooyang.util

import rx.Observable

object SchedulerProvider {

  @JvmStatic
  fun <T> applySchedulers(): Observable.Transformer<T,T> = IoMainTransformers.instance

}
