/*
 * Supplies a plain section title to a multitype list: onCreateViewHolder inflates the tab_title
 * layout, and each bind writes the TabTitle's title into its tv_title text view.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.adapter.provider.TabTitle
import me.drakeet.multitype.ItemViewProvider

class TabTitleViewProvider : ItemViewProvider<TabTitle, TabTitleViewProvider.TabTitleViewHolder>() {
    override fun onBindViewHolder(holder: TabTitleViewHolder, t: TabTitle) {
        holder.bindTabTitle(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TabTitleViewHolder {
        val view = inflater.inflate(R.layout.tab_title, null)
        return TabTitleViewHolder(view = view)
    }

    class TabTitleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindTabTitle(tabTitle: TabTitle) {
            // Looked up again on every bind, because the holder keeps only the root view and none
            // of its children.
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = tabTitle.title
        }
    }
}
