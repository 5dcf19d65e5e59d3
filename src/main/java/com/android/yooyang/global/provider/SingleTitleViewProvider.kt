/*
 * Registers SingleTitle items with the multitype list. onCreateViewHolder inflates R.layout.item
 * with no parent and wraps it in a SingleTitleViewHolder, whose getView returns that inflated root
 * view.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.yooyang.R

import me.drakeet.multitype.ItemViewProvider

class SingleTitleViewProvider: ItemViewProvider<SingleTitle, SingleTitleViewProvider.SingleTitleViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SingleTitleViewHolder {
        // With a null parent, layout attributes on the root of R.layout.item are not applied when
        // inflating.
        val view = inflater.inflate(R.layout.item, null)
        return SingleTitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: SingleTitleViewHolder, singleTitle: SingleTitle) {
    }

    class SingleTitleViewHolder(private val itemView:View) : RecyclerView.ViewHolder(itemView) {
        fun getView():View{
            return itemView
        }

        fun bind(singleTitle: SingleTitle){

        }
    }
}
