/*
 * Supplies the row for a LiveEmpty item in a multitype list by inflating a fixed empty layout;
 * nothing is bound to it.
 */
package com.android.yooyang.lvb.list.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.lvb.model.LiveEmpty

import me.drakeet.multitype.ItemViewProvider

class EmptyProvider() : ItemViewProvider<LiveEmpty, EmptyProvider.EmptyViewHolder>() {

    override fun onBindViewHolder(holder: EmptyViewHolder, data: LiveEmpty) {
        holder.bind(data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
        // The parent is passed for layout params, and attachToRoot is false so the RecyclerView
        // attaches the view itself.
        val view = inflater.inflate(R.layout.item_attend_empty_layout, parent, false)
        return EmptyViewHolder(view)
    }

    class EmptyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * No data is shown, so this stays empty.
         */
        fun bind(item: LiveEmpty) {

        }
    }

}
