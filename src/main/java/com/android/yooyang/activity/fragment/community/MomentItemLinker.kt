/*
 * Chooses the class used to look up each item's view: a Moment maps through
 * MomentBody.getTpyeClass on its type, and any other item uses its own class.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.card.friend.Moment
import com.android.yooyang.domain.card.friend.MomentBody

import me.drakeet.multitype.FlatTypeAdapter

class MomentItemLinker : FlatTypeAdapter() {
    override fun onFlattenClass(item: Any): Class<*> {
        if (item is Moment) {
            return MomentBody.getTpyeClass(item.type)
        }
        return item.javaClass
    }
}
