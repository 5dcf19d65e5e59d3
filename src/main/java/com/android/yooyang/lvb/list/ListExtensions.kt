/*
 * Drops repeats, keyed by selector, only among elements whose exact runtime class is clazz; all
 * other elements pass through, and first occurrences keep their order.
 */
package com.android.yooyang.lvb.list

import java.util.ArrayList
import java.util.HashSet

inline fun <T, K> Iterable<*>.distinctBy(clazz: Class<T>, selector: (T) -> K): List<Any> {
    val set = HashSet<K>()
    val list = ArrayList<Any>()
    for (element in this) {
        // Subclasses of clazz are not deduplicated, and a null element throws.
        if (element!!.javaClass != clazz) {
            list.add(element)
        } else {
            val key = selector(element as T)
            if (set.add(key)) list.add(element)
        }
    }
    return list
}
