/*
 * Click handler that ignores the clicked view and delegates to ViewHolder.openRankActivityOf for
 * the captured holder.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View
import com.android.yooyang.lvb.model.LVBBean

internal class MoreClickListener(private val holder: LiveDayOrMonthRankProvider.ViewHolder, private val bean: LVBBean) : View.OnClickListener {
    override fun onClick(v: View) {
        LiveDayOrMonthRankProvider.ViewHolder.openRankActivityOf(holder)
    }
}
