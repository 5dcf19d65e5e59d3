package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.card.CommonCardItem

import me.drakeet.multitype.c_2

class CommonCardTypeLinker : c_2() {
    /**
     * A CommonCardItem maps to its own typeClass. Any other object maps to its runtime class.
     */
    override fun b(o: Any): Class<*> {
        if(o is CommonCardItem){
            val commonCardItem : CommonCardItem  = o
            return commonCardItem.typeClass
        }
        return o::class.java
    }
}
