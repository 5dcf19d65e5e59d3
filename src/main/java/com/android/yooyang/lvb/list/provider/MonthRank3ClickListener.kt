/*
 * Forwards a click on the third month-ranking entry to ViewHolder.onRankClicked with the captured
 * bean, prefix, data and position.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View
import com.android.yooyang.lvb.model.LVBBean
import java.util.HashMap

internal class MonthRank3ClickListener(private val holder: LiveDayOrMonthRankProvider.ViewHolder, private val bean: LVBBean, private val prefix: String, private val data: HashMap<*, *>, private val pos: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // isLive is read at click time, so monthRankingList must then hold at least three entries.
        LiveDayOrMonthRankProvider.ViewHolder.onRankClicked(holder, bean.monthRankingList[2].isLive, bean, prefix, data, pos)
    }
}
