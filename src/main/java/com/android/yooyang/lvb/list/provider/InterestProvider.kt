/*
 * Shows the interest block for InterestListInfo items and wires its refresh text to a callback
 * supplied by the owner. The provider hands that callback to each holder. On bind, the holder
 * attaches a ReflashClickListener, which calls the callback back through the holder.
 */
package com.android.yooyang.lvb.list.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.live.net.InterestListInfo

import me.drakeet.multitype.ItemViewProvider

/**
 * @discription 感兴趣的人
 */
class InterestProvider(private val reflashInterest: () -> Unit ) : ItemViewProvider<InterestListInfo, InterestProvider.InterestViewHolder>() {

    override fun onBindViewHolder(holder: InterestProvider.InterestViewHolder, data: InterestListInfo) {
        holder.bind(data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): InterestViewHolder {
        val view = inflater.inflate(R.layout.you_maybe_interest, parent, false)
        // The holder keeps the callback so its click listener can reach it.
        return InterestViewHolder(view, reflashInterest)
    }

    class InterestViewHolder(val view: View, val reflashInterest: () -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(item: InterestListInfo) {
            // Each bind sets a fresh listener, replacing the old one; the item's fields are not
            // read.
            view.findViewById<TextView>(R.id.recommend_refresh).setOnClickListener(ReflashClickListener(this))
        }
    }

}
