/*
 * Handles taps on the hot tab: it stores position 0 on the provider and passes 0 to the holder's
 * tab callback. It then colours the hot label green and the new label in the title colour.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View
import android.widget.TextView
import com.android.yooyang.R

internal class HotTabClickListener(private val viewHolder: LiveTabProvider.TabViewHolder) : View.OnClickListener{
    override fun onClick(v: View?) {
        viewHolder.provider.checkPosition = 0

        viewHolder.tabClickListner.invoke(0)

        viewHolder.view.findViewById<TextView>(R.id.tv_hot_tab).setTextColor(viewHolder.view.context.resources.getColor(R.color.green))
        viewHolder.view.findViewById<TextView>(R.id.tv_new_tab).setTextColor(viewHolder.view.context.resources.getColor(R.color.title))

    }
}
