/*
 * Returns the shared IoMainTransformers instance, cast unchecked to each caller's element type.
 */
package com.android.yooyang.util

import rx.Observable

object SchedulerProvider {

  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun <T> applySchedulers(): Observable.Transformer<T,T> = IoMainTransformers.instance as Observable.Transformer<T,T>

}
