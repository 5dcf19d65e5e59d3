/*
 * Multitype list provider for the WealthEndBean row of a level page. onCreateViewHolder inflates
 * item_wealth_end without attaching it to the parent, and onBindViewHolder sets the same fixed
 * text on every bind, ignoring the bean.
 */
package com.android.yooyang.level.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.level.model.UserLevelInfo
import me.drakeet.multitype.ItemViewProvider

/**
 * The closing line under a level page's privileges.
 */
class WealthEndProvider : ItemViewProvider<UserLevelInfo.WealthEndBean, WealthEndProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_wealth_end, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, end: UserLevelInfo.WealthEndBean) {
        // findViewById runs on every bind, because ViewHolder caches no views.
        holder.itemView.findViewById<TextView>(R.id.tv_wealth_end).text = "更多特权，敬请期待"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
