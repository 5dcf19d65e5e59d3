/*
 * Supplies the horizontal banner row to a multitype list: onCreateViewHolder builds an
 * EssenceScrollBannerView with over-scroll enabled and the scroll bar hidden, and onBindViewHolder
 * passes the BannerHoriList's banners to that view through the holder.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.android.yooyang.view.EssenceScrollBannerView
import me.drakeet.multitype.ItemViewProvider
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BannerHoriViewProvider : ItemViewProvider<BannerHoriList, BannerHoriViewProvider.BannerHoriViewHolder>() {
    override fun onBindViewHolder(holder: BannerHoriViewHolder, t: BannerHoriList) {
        holder.bindBannerList(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BannerHoriViewHolder {
        val view: HorizontalScrollView = EssenceScrollBannerView(inflater.context)
        OverScrollDecoratorHelper.setUpOverScroll(view)
        view.isHorizontalScrollBarEnabled = false
        view.isDrawingCacheEnabled = false

        return BannerHoriViewHolder(view = view)
    }

    class BannerHoriViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast succeeds for holders made by onCreateViewHolder, which always passes an
         * EssenceScrollBannerView; itemHeight and parent are not read here.
         */
        fun bindBannerList(bannerHoriList: BannerHoriList) {
            (view as EssenceScrollBannerView).setData(bannerHoriList.banners)
        }
    }
}
