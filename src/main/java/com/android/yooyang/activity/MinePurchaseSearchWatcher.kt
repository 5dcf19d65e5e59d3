/*
 * TextWatcher for MinePurchaseActivity's search field that acts only after a change. It calls
 * searchKeyViewVisible when the text is null or empty, and the other two callbacks do nothing.
 */
package com.android.yooyang.activity

import android.text.Editable
import android.text.TextWatcher

class MinePurchaseSearchWatcher(private val activity: MinePurchaseActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null||s.length == 0) {
            activity.searchKeyViewVisible()
        }
    }
}
