package com.android.yooyang.util

import android.content.Context
import com.android.yooyang.R
import com.android.yooyang.im.IMChatPushHelper
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.live.view.ToastCommom
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.functions.Action1

class AttentionSuccessAction<T> internal constructor(private val callBack: (Boolean) -> Unit, private val context: Context, private val userId: String, private val isAttention: Boolean) :
    Action1<ReusltInfo> {

  /**
   * A null result reports false and shows the error toast. Result 0 reports true; a follow also
   * shows a 3000 ms toast and sends the IM attention notice. Any other result reports false and
   * shows the error toast.
   */
  override fun call(reusltInfo: ReusltInfo?) {
    if (reusltInfo == null) {
      callBack(false)
      ToastUtils2.showShort(context.getString(R.string.social_attention_error))
    } else {
      if (reusltInfo.result == 0) {
        callBack(true)
        if (isAttention) {
          ToastCommom.ToastShow(context, context.getString(R.string.phone_attention_text), 3000)
          IMChatPushHelper.attention(userId)
        }
      } else {
        callBack(false)
        ToastUtils2.showShort(context.getString(R.string.social_attention_error))
      }
    }
  }
}
