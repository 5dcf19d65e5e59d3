package com.android.yooyang.adapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yooyang.adapter.card.TopCardAdapter3
import com.android.yooyang.domain.card.CommonCardItem
import me.drakeet.multitype.ItemViewProvider

/**
 * Row of an ordinary post of the community list, drawn as a common card.
 */
class CommunityCommonCardViewProvider : ItemViewProvider<CommonCardItem, TopCardAdapter3.TopCardViewHolder>() {
    var cardProvider: TopCardAdapter3? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopCardAdapter3.TopCardViewHolder {
        // Binding uses the card renderer made with the last holder.
        cardProvider = TopCardAdapter3(inflater.context)
        return cardProvider!!.createViewHolder(0, cardProvider!!.createView(0, parent))
    }

    override fun onBindViewHolder(holder: TopCardAdapter3.TopCardViewHolder, t: CommonCardItem) {
        cardProvider!!.bindCard(holder, t)
    }
}
