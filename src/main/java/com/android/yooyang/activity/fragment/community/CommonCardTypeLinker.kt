/*
 * Maps each list item to the class used to pick its view binder: CommonCardItem instances report
 * their own typeClass, and all other items use their runtime class.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.card.CommonCardItem

import me.drakeet.multitype.FlatTypeAdapter

class CommonCardTypeLinker : FlatTypeAdapter() {
    override fun onFlattenClass(o: Any): Class<*> {
        if(o is CommonCardItem){
            val commonCardItem : CommonCardItem  = o
            return commonCardItem.typeClass
        }
        return o::class.java
    }
}
