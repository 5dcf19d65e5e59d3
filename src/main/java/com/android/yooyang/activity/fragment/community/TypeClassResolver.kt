package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.card.CommonCardItem
import me.drakeet.multitype.c_2

class TypeClassResolver internal constructor() : c_2() {

  /**
   * @param item list item
   * @return the type class of a [CommonCardItem], otherwise the item's own class
   */
  override fun b(item: Any): Class<*> {
    // One CommonCardItem class can resolve to different registered types through typeClass.
    return if (item is CommonCardItem) item.typeClass else item::class.java
  }

}
