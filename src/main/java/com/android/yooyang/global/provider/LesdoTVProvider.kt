/*
 * Supplies a fixed TV row. onCreateViewHolder inflates the item layout, and bind does nothing, so
 * the LesdoTV item's resId is never read here.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.yooyang.R
import me.drakeet.multitype.ItemViewProvider

class LesdoTVProvider : ItemViewProvider<LesdoTV, LesdoTVProvider.LesdoTVViewHolder>() {


    override fun onBindViewHolder( holder: LesdoTVViewHolder, t: LesdoTV) = holder.bind(t)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LesdoTVViewHolder {
        // Inflated without a parent, so the root's XML layout params are ignored.
        val view = inflater.inflate(R.layout.item_lesdo_tv, null)
        return LesdoTVViewHolder(view)
    }

    class LesdoTVViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: LesdoTV) {
        }

    }
}
