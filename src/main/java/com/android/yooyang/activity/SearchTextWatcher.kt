/*
 * Watches the purchase search field and calls searchKeyViewVisible on the activity whenever the
 * text becomes empty or is null; the other two callbacks do nothing.
 */
package com.android.yooyang.activity

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val owner: MinePurchaseActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.length == 0) {
            owner.searchKeyViewVisible()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
