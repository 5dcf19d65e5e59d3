package com.android.yooyang.d

import f.d.a.a.a.a_2
import kotlin.properties.ReadWriteProperty

object PropertyDelegate {
    /**
     * Only T varies; the owner type is always fixed to Any.
     */
    public inline fun <T> newDelegate(): ReadWriteProperty<Any, T> = a_2()
}
