/*
 * Plugs AttentionCardAdapter into the multitype list. Creating a holder builds a new card adapter
 * and its type-0 view. Binding converts the data of the Moment with
 * CommonCardItem.parseMoment2Card and hands the result to the stored adapter.
 */
package com.android.yooyang.adapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yooyang.adapter.card.AttentionCardAdapter
import com.android.yooyang.domain.card.CommonCardItem
import com.android.yooyang.domain.card.friend.Moment
import com.android.yooyang.util.LogHelper
import me.drakeet.multitype.ItemViewProvider

class MomentCardViewProvider : ItemViewProvider<Moment, AttentionCardAdapter.AttentionViewHolder>() {

    /**
     * This stays null until the first holder is created. Until then, binding is skipped through
     * the safe call.
     */
    var cardProvider: AttentionCardAdapter? = null

    override fun onCreateViewHolder(inflater: LayoutInflater,
                                    parent: ViewGroup): AttentionCardAdapter.AttentionViewHolder {
        // Each holder gets a fresh card adapter; binding goes through the most recently created one
        cardProvider = AttentionCardAdapter(inflater.getContext())
        return cardProvider!!.createViewHolder(0, cardProvider!!.createView(0, parent))
    }

    override fun onBindViewHolder(holder: AttentionCardAdapter.AttentionViewHolder, t: Moment) {
        // Missing data is only logged, and the bind below still runs with getData().
        if(t.data == null){
            LogHelper.log(t.toString())
        }
        cardProvider?.bindCard(holder,CommonCardItem.parseMoment2Card(t.getData()))
    }

}
