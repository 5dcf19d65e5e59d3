/*
 * Handles a failed follow request: it reports false to the callback, prints any stack trace, then
 * shows the attention error toast.
 */
package com.android.yooyang.util

import android.content.Context
import com.android.yooyang.R
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.functions.Action1

class AttentionErrorAction<T> internal constructor(private val callBack: (Boolean) -> Unit, private val context: Context) : Action1<Throwable> {

  override fun call(throwable: Throwable?) {
    callBack(false)
    throwable?.printStackTrace()
    ToastUtils2.showShort(context.getString(R.string.social_attention_error))
  }
}
