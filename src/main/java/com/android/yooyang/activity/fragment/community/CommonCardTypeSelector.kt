/*
 * Tells the MultiType adapter which registered class renders an item: a CommonCardItem reports its
 * typeClass, and anything else its own runtime class.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.card.CommonCardItem
import me.drakeet.multitype.FlatTypeAdapter

class CommonCardTypeSelector : FlatTypeAdapter(){
    override fun onFlattenClass(item: Any): Class<*> {
        return if (item is CommonCardItem) item.typeClass else item.javaClass
    }
}
