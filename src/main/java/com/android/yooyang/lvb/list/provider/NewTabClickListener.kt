/*
 * Handles taps on the new tab: it stores position 1 on the provider and passes 1 to the holder's
 * tab callback. It then colours the new label green, sets the hot label to the title colour and
 * removes any compound drawables from the hot label.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View
import android.widget.TextView
import com.android.yooyang.R

internal class NewTabClickListener(private val viewHolder: LiveTabProvider.TabViewHolder) : View.OnClickListener{
    override fun onClick(v: View?) {
        viewHolder.provider.checkPosition = 1

        viewHolder.tabClickListner.invoke(1)

        viewHolder.view.findViewById<TextView>(R.id.tv_hot_tab).setTextColor(viewHolder.view.context.resources.getColor(R.color.title))
        viewHolder.view.findViewById<TextView>(R.id.tv_hot_tab).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
        viewHolder.view.findViewById<TextView>(R.id.tv_new_tab).setTextColor(viewHolder.view.context.resources.getColor(R.color.green))
    }
}
