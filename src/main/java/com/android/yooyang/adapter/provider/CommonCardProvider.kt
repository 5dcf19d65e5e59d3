/*
 * Delegates card rendering to a TopCardAdapter3: onCreateViewHolder builds one from the inflater's
 * context, stores it in cardInflater and asks it for a type-0 view and holder, and
 * onBindViewHolder passes each holder and item to the adapter stored most recently.
 */
package com.android.yooyang.adapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yooyang.adapter.card.TopCardAdapter3
import com.android.yooyang.domain.card.CommonCardItem
import me.drakeet.multitype.ItemViewProvider

class CommonCardProvider : ItemViewProvider<CommonCardItem, TopCardAdapter3.TopCardViewHolder>() {
    var cardInflater: TopCardAdapter3? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopCardAdapter3.TopCardViewHolder {
        cardInflater = TopCardAdapter3(inflater.context)
        cardInflater?.let {
            return it.createViewHolder(
                0,
                it.createView(
                    0,
                    parent
                )
            )
        }!!
    }

    override fun onBindViewHolder(holder: TopCardAdapter3.TopCardViewHolder, item: CommonCardItem) {
        // Before any holder has been created cardInflater is null, so binding does nothing.
        cardInflater?.bindCard(holder, item)

    }
}
