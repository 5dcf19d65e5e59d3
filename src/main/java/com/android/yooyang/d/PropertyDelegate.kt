package com.android.yooyang.d

import f.d.a.a.a.a_2
import kotlin.g.g_2

object PropertyDelegate {
    /**
     * Only T varies; the owner type is always fixed to Any.
     */
    public inline fun <T> newDelegate(): g_2<Any, T> = a_2()
}
