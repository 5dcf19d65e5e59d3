package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.card.CommonCardItem
import me.drakeet.multitype.FlatTypeAdapter

class TypeClassResolver internal constructor() : FlatTypeAdapter() {

  /**
   * @param item list item
   * @return the type class of a [CommonCardItem], otherwise the item's own class
   */
  override fun onFlattenClass(item: Any): Class<*> {
    // One CommonCardItem class can resolve to different registered types through typeClass.
    return if (item is CommonCardItem) item.typeClass else item::class.java
  }

}
