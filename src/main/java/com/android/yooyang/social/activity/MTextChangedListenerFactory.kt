/*
 * Builds a TextWatcher that keeps a comment box's remaining-character counter and submit button in
 * step with the text being typed into the given activity. Each call to invoke returns a new
 * watcher with its own fields. onTextChanged does the work: it counts down from 140, disables and
 * greys submit for blank input, and shifts counter visibility and colour as the limit nears. Views
 * are looked up by id on every callback, so the activity's layout must contain them.
 */
package com.android.yooyang.social.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.android.yooyang.R
import com.rockerhieu.emojicon.EmojiconEditText

/**
 * 文本输入统计字符长度
 */
internal class MTextChangedListenerFactory(val activity: NewSocialDetailActivity) : () -> TextWatcher {

    override fun invoke(): TextWatcher {
        return object : TextWatcher {
            private var temp: CharSequence? = null
            private var temps: Int = 0

            override fun afterTextChanged(s: Editable) {
                temps = s.toString().length
                val commentText = activity.findViewById<EmojiconEditText>(R.id.et_comment_content).text.toString()

                if (s.toString().isNotEmpty() && commentText.isEmpty()) {

                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                temp = s.toString()
            }


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Remaining count against a 140 limit, e.g. 125 characters leave 15; it goes
                // negative once the text passes 140.
                val number = 140 - s.toString().length
                val str = s.toString()
                // Whitespace-only text counts as empty: counter hidden and submit disabled in
                // grey.
                if (str.trim().isEmpty()) {
                    activity.findViewById<TextView>(R.id.mTvAvailableCharNum).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.btn_comment_submit).isEnabled = false
                    activity.findViewById<TextView>(R.id.btn_comment_submit).setTextColor(activity.resources.getColorStateList(R.color.c_d1d1d2))
                } else {
                    val commentText = activity.findViewById<EmojiconEditText>(R.id.et_comment_content).text.toString()
                    activity.findViewById<TextView>(R.id.mTvAvailableCharNum).text = "$number "
                    // Shadows the outer str and holds the comment field's line count instead, used
                    // to show the counter only for multi-line input.
                    val str = activity.findViewById<EmojiconEditText>(R.id.et_comment_content).lineCount
                    // Also checks the comment field itself, which may differ from the field this
                    // watcher is attached to.
                    if (s.toString().isEmpty() || commentText.isEmpty()) {
                        activity.findViewById<TextView>(R.id.mTvAvailableCharNum).visibility = View.GONE
                        activity.findViewById<TextView>(R.id.btn_comment_submit).isEnabled = false
                        activity.findViewById<TextView>(R.id.btn_comment_submit).setTextColor(activity.resources.getColorStateList(R.color.c_d1d1d2))
                    } else if (number > 20) {
                        if (str <= 1) {
                            activity.findViewById<TextView>(R.id.mTvAvailableCharNum).visibility = View.GONE
                        } else {
                            activity.findViewById<TextView>(R.id.mTvAvailableCharNum).visibility = View.VISIBLE
                        }

                        activity.findViewById<TextView>(R.id.btn_comment_submit).isEnabled = true
                        activity.findViewById<TextView>(R.id.btn_comment_submit).setTextColor(activity.resources.getColorStateList(R.color.c_ff6241))
                        activity.findViewById<TextView>(R.id.mTvAvailableCharNum).setTextColor(activity.resources.getColorStateList(R.color.c_d1d1d2))
                    } else {
                        // Twenty or fewer left, over-limit text included: counter always shown in
                        // the warning colour while submit stays enabled.
                        activity.findViewById<TextView>(R.id.mTvAvailableCharNum).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.mTvAvailableCharNum).setTextColor(activity.resources.getColorStateList(R.color.c_f26a74))
                        activity.findViewById<TextView>(R.id.btn_comment_submit).isEnabled = true
                        activity.findViewById<TextView>(R.id.btn_comment_submit).setTextColor(activity.resources.getColorStateList(R.color.c_ff6241))
                    }
                }
            }
        }
    }
}
