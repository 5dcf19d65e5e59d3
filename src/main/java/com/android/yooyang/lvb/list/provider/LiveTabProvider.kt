/*
 * Renders a two-tab bar for LiveTabList items. The provider holds checkPosition as selection state
 * shared by every holder it creates. Holders are inner classes, so they read that state directly
 * and expose the provider to their click listeners. Listeners are attached once when a holder is
 * made. Each bind sets the tab labels from the item and colours the selected tab.
 */
package com.android.yooyang.lvb.list.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.lvb.model.LiveTabList

import me.drakeet.multitype.ItemViewProvider

/**
 * @discription 直播页签栏提供器
 */
class LiveTabProvider(val tabClickListner: (Int) -> Unit) : ItemViewProvider<LiveTabList, LiveTabProvider.TabViewHolder>() {

    /**
     * 0 highlights the first (hot) tab; any other value highlights the second.
     */
    var checkPosition: Int = 0
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TabViewHolder {
        // Inflated with a null root, so the layout's root layout params are not applied.
        val view = inflater.inflate(R.layout.item_lv_lvb_tip, null)
        return TabViewHolder(view, tabClickListner)
    }

    override fun onBindViewHolder(holder: TabViewHolder, item: LiveTabList) {
        holder.bind(item)
    }

    inner class TabViewHolder(val view: View, val tabClickListner: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
        /**
         * Lets listeners that are given only the holder reach the provider and its checkPosition.
         */
        val provider: LiveTabProvider
            get() = this@LiveTabProvider


        /**
         * The listeners hold the holder, not an item, so setting them once at creation covers
         * every later bind.
         */
        init {
            view.findViewById<TextView>(R.id.tv_hot_tab).setOnClickListener(HotTabClickListener(this))
            view.findViewById<TextView>(R.id.tv_new_tab).setOnClickListener(NewTabClickListener(this))
        }

        fun bind(liveList: LiveTabList) {
            val tvHotTab = view.findViewById<TextView>(R.id.tv_hot_tab)
            // tabs must hold at least two entries, or indexing throws.
            tvHotTab.text = liveList.tabs[0]
            val tvNewTab = view.findViewById<TextView>(R.id.tv_new_tab)
            tvNewTab.text = liveList.tabs[1]
            // For example, with checkPosition 1 the hot tab gets the title colour and the new tab
            // gets green.
            if (checkPosition == 0) {
                tvHotTab.setTextColor(view.context.resources.getColor(R.color.green))
                tvNewTab.setTextColor(view.context.resources.getColor(R.color.title))
            } else {
                tvHotTab.setTextColor(view.context.resources.getColor(R.color.title))
                tvNewTab.setTextColor(view.context.resources.getColor(R.color.green))
            }
        }
    }
}
