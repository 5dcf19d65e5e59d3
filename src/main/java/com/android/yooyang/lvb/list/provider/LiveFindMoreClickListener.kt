/*
 * Click handler for a category's "more" button. It launches LiveFindTypeListActivity with the
 * category's type and queryTitle plus the isAnchor flag, using the holder view's context.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View
import com.android.yooyang.lvb.list.LiveFindTypeListActivity
import com.android.yooyang.lvb.model.LiveFindBean

class LiveFindMoreClickListener(private val info: LiveFindBean.AllTypeLiveInfo,
                                private val holder: LiveFindViewProvider.ViewHolder,
                                private val position: Int,
                                private val startPosition: Int,
                                private val item: LiveFindBean.AllTypeLiveInfo,
                                private val isAnchor: Boolean): View.OnClickListener {
    override fun onClick(v: View?) {
        // Inside with(info), type and queryTitle are read from the info passed in.
        with(info) {
            holder.view.context.startActivity(LiveFindTypeListActivity.getLaunchIntent(holder.view.context,
                    type, queryTitle, isAnchor))
        }
    }

}
