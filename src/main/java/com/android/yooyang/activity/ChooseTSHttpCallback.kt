/*
 * HTTP callback for a ChooseTSActivity request. On failure, the base handler runs first, then the
 * message is toasted. On success, the body is parsed with parseModifyResult, and only the exact
 * result "成功" counts as success. Any other result text is shown as a toast.
 */
package com.android.yooyang.activity

import android.content.Context
import android.text.TextUtils
import com.android.yooyang.net.HttpResponseHandler
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.utilcode.util.ToastUtils2
import org.jetbrains.anko.startActivity

class ChooseTSHttpCallback(
        private val activity: ChooseTSActivity,
        context: Context
) : HttpResponseHandler(context) {

    override fun onFailure(t: Throwable, strMsg: String) {
        super.onFailure(t, strMsg)
        ToastUtils2.showShort(strMsg)
    }

    override fun onSuccess(content: String) {
        val result = RequestBuilder.getInstance(activity).parseModifyResult(content)
        if (TextUtils.equals("成功",result))
        {
            // Writes isvipuser = false into the private "young" preferences; apply saves
            // asynchronously.
            val editor = activity.getSharedPreferences("young", Context.MODE_PRIVATE).edit()
            editor.putBoolean("isvipuser", false)
            editor.apply()
            //跳转到LesDoTabActivity
            activity.startActivity<LesDoTabActivity>()
            activity.finish()
        }
        else{
            ToastUtils2.showShort(result)
        }
    }
}
