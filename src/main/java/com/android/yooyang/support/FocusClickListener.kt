/*
 * A callback that receives an id string when a focus click happens.
 */
package com.android.yooyang.support

interface FocusClickListener {
    fun onFocusClickListener(id: String)
}
