/*
 * Click listener that asks the fragment to open its filter popup window.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

internal class ShowFilterClickListener(private val fragment: NewEssenceFragement) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showFilterPopupWindow()
    }
}
