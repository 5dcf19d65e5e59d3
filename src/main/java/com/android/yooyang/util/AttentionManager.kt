/*
 * Sends a follow or unfollow request for another user and routes the result to a caller callback.
 * The request runs on the IO scheduler and is observed on the main thread, where
 * AttentionSuccessAction or AttentionErrorAction decides the boolean passed back.
 */
package com.android.yooyang.util

import android.content.Context
import android.widget.Toast
import com.android.yooyang.data.chat.CreateRSRequest
import com.android.yooyang.protocal.RetrofitService
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object AttentionManager {

  /**
   * 设置关注/取消关注
   *
   * @param context
   * @param userId
   * @param isAttention
   * @param callBack
   */
  fun setAttention(context: Context, userId: String, isAttention: Boolean, callBack: (Boolean) -> Unit) {
    // For the user's own id the callback is never invoked; only a toast appears.
    if (UserSession.getDefaultInstance().userId.equals(userId)) {
      Toast.makeText(context, "不能关注自己哟!", Toast.LENGTH_SHORT).show()
      return
    }
    RetrofitService.getInstance()
        .api
        .createRS(CreateRSRequest(userId, if (isAttention) "1" else "2"))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(AttentionSuccessAction<Any>(callBack, context, userId, isAttention), AttentionErrorAction<Any>(callBack, context))
  }

}
