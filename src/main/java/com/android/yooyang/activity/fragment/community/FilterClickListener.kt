/*
 * Forwards clicks on filter options to the fragment's changeFilter along with the popup root view,
 * and ignores clicks on anything that is not a TextView.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import android.widget.TextView

internal class FilterClickListener(private val fragment: NewEssenceFragement, private val rootView: View) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view !is TextView) {
            return
        }

        fragment.changeFilter(view, rootView)
    }
}
