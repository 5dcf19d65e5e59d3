/*
 * Supplies the program entry view for LiveBanner items. The holder's bind attaches a
 * ProgramClickListener, which opens the program screen from the holder's view.
 */
package com.android.yooyang.lvb.list.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.lvb.model.LiveBanner

import me.drakeet.multitype.ItemViewProvider

/**
 * @discription 节目单提供器
 */
class LiveBannerProvider : ItemViewProvider<LiveBanner, LiveBannerProvider.BannerViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BannerViewHolder {
        // With a null root, the layout's own root layout params are not applied.
        val view = inflater.inflate(R.layout.item_rv_lvb_program, null)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, item: LiveBanner) {

    }

    class BannerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data: LiveBanner) {
            // The listener needs only the holder, so the banner data is not read.
            view.setOnClickListener(ProgramClickListener(this))
        }

    }
}
