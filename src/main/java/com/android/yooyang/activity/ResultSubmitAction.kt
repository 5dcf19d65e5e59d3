/*
 * Answers the caller of EditDetailActivity when fired. Type 2 returns the trimmed text of
 * et_create_card_content and type 1 returns birthData, each under the "value" extra with result
 * code 200, and then the activity finishes.
 */
package com.android.yooyang.activity

import android.content.Intent
import android.widget.EditText
import com.android.yooyang.R
import rx.functions.Action1

internal class ResultSubmitAction<T> : Action1<Void> {

    private val activity: EditDetailActivity

    constructor(activity: EditDetailActivity) {
        this.activity = activity
    }

    /**
     * Any other type leaves the activity open and sets no result.
     */
    override fun call(t: Void?) {
        if (activity.type == 2) {
            val intent = Intent()
            val et = activity.findViewById<EditText>(R.id.et_create_card_content)
            val str = et.text.toString()
            intent.putExtra("value", str.trim())
            activity.setResult(200, intent)
            activity.finish()
        } else if (activity.type == 1) {
            val intent = Intent()
            intent.putExtra("value", activity.birthData)
            activity.setResult(200, intent)
            activity.finish()
        }
    }
}
