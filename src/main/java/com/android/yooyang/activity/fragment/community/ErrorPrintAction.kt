/*
 * Rx error callback that prints the stack trace and then closes the CommunityPostFragment's
 * progress indicator.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action1

internal class ErrorPrintAction<T>(
  private val fragment: CommunityPostFragment
) : Action1<Throwable> {

  override fun call(t: Throwable) {
    t.printStackTrace()
    fragment.clossProgress()
  }

}
