/*
 * Confirm-click handler that returns the trimmed tvGrade text to the caller as the "value" extra
 * with result code 200, then closes the activity.
 */
package com.android.yooyang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.yooyang.R

internal class ChooseSearchConfirmListener(private val owner: ChooseSearchListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val content = owner.findViewById<TextView>(R.id.tvGrade).getText().toString()
        // If the text is blank or whitespace only, or isRuning is true, the click does nothing:
        // the activity stays open and no result is set.
        if (!TextUtils.isEmpty(content.trim()) && !owner.isRuning) {
            val data = Intent()
            data.putExtra("value", owner.findViewById<TextView>(R.id.tvGrade).getText().toString().trim())
            owner.setResult(200, data)
            owner.finish()
        }
    }
}
