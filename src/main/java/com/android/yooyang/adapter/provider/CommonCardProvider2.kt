/*
 * Displays CommonCardItem rows in a multitype list by handing view creation and binding to a
 * TopCardAdapter3 built from the inflater's context.
 */
package com.android.yooyang.adapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yooyang.adapter.card.TopCardAdapter3
import com.android.yooyang.domain.card.CommonCardItem
import me.drakeet.multitype.ItemViewProvider

class CommonCardProvider2 : ItemViewProvider<CommonCardItem, TopCardAdapter3.TopCardViewHolder>() {
    var cardProvider: TopCardAdapter3? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopCardAdapter3.TopCardViewHolder {
        // Each holder creation replaces cardProvider, so binding goes through the latest adapter
        // and needs a creation to have happened first.
        cardProvider = TopCardAdapter3(inflater.context)
        val holder = cardProvider!!.createViewHolder(0, cardProvider!!.createView(0, parent))
        return holder
    }

    override fun onBindViewHolder(holder: TopCardAdapter3.TopCardViewHolder, t: CommonCardItem) {
        cardProvider!!.bindCard(holder, t)
    }


}
