/*
 * Click handler that only acts once the fragment's attentionCount exceeds 4: it starts the
 * pull-to-refresh frame and hides rel_open_moment.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

import com.android.yooyang.R

internal class AttentionRefreshClickListener(private val fragment: AttentionCardFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A count of 4 or less makes the click do nothing.
        if (fragment.attentionCount > 4) {
            fragment.ptrFrame?.autoRefresh()
            val openMoment: View? = fragment.findViewById(R.id.rel_open_moment)
            openMoment?.visibility = View.GONE
        }
    }

}
