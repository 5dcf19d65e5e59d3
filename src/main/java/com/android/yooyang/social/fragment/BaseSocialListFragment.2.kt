package com.android.yooyang.social.fragment

import java.util.ArrayList
import java.util.HashSet

/**
 * First item per key wins, so existing entries beat appended duplicates; order is kept.
 */
inline fun <T, K> ArrayList<T>.addAllAndDistinctBy(needAddList: List<T>, selector: (T) -> K) {
    this.addAll(needAddList)
    val set = HashSet<K>()
    val tmpArrayList = ArrayList<T>()
    this.forEach {
        if (set.add(selector(it))) {
            tmpArrayList.add(it)
        }
    }
    this.clear()
    this.addAll(tmpArrayList)
}
