/*
 * Keeps a remaining-character counter in EditDetailActivity in step with an edit field. Each
 * change recomputes numr minus the text length and shows it in mTvAvailableCharNum. Once the text
 * holds anything beyond whitespace, it also enables title_next_text. After every change it asks
 * the activity to re-check submission through isSubmit.
 */
package com.android.yooyang.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.android.yooyang.R

class CharLimitWatcher : TextWatcher {
    private var previousText: CharSequence? = null
    private var textLength: Int = 0
    private val activity: EditDetailActivity

    internal constructor(activity: EditDetailActivity) {
        this.activity = activity
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        previousText = s.toString()
    }

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The count uses the untrimmed length, so surrounding spaces still use up the limit: numr
        // 20 and "  hi " give 15.
        val result = activity.numr - s.toString().length
        var i = 0
        var j: Int
        // Trims characters at or below a space from both ends. For "  hi ", i stops at 2 and j at
        // 3, giving "hi". All-blank or empty text leaves i past j, giving an empty string.
        run {
            j = s.toString().length - 1
            var first = true
            while (i <= j) {
                val check = s.toString()[if (first) i else j] <= ' '
                if (first) {
                    if (!check) {
                        first = false
                    } else {
                        i++
                    }
                } else {
                    if (!check) break
                    j--
                }
            }
        }
        val str = s.subSequence(i, j + 1).toString()
        // Blank text resets the label to numr without touching the label's visibility or the next
        // button.
        if (str.length == 0) {
            activity.findViewById<TextView>(R.id.mTvAvailableCharNum)!!.text = (activity.numr).toString() + " "
        } else {
            activity.findViewById<TextView>(R.id.mTvAvailableCharNum)!!.visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.title_next_text).isEnabled = true
            activity.findViewById<TextView>(R.id.mTvAvailableCharNum)?.text = result.toString() + " "
            // More than LEGTH remaining uses c_d1d1d2; at or below LEGTH the counter switches to
            // c_f26a74.
            if (result > activity.LEGTH) {
                activity.findViewById<TextView>(R.id.mTvAvailableCharNum)?.setTextColor(activity.getResources().getColorStateList(R.color.c_d1d1d2))
            } else {
                activity.findViewById<TextView>(R.id.mTvAvailableCharNum)?.setTextColor(activity.getResources().getColorStateList(R.color.c_f26a74))
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        textLength = s.toString().length
        activity.isSubmit()
    }

}
