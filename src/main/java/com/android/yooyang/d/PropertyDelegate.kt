/*
 * Gives non-null delegates that throw if read before they are assigned.
 */
package com.android.yooyang.d

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

object PropertyDelegate {
    public inline fun <T : Any> newDelegate(): ReadWriteProperty<Any, T> = Delegates.notNull()
}
