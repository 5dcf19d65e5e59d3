/*
 * Converts a dp count to whole pixels (fraction dropped) using system display metrics, and pairs
 * two values into a Size.
 */
package com.android.yooyang.util.ex

import android.content.res.Resources
import android.util.TypedValue

fun Int.dpToPx(): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics).toInt()

infix fun <A, B> A.sizeOf(that: B): Size<A, B> = Size(this, that)
