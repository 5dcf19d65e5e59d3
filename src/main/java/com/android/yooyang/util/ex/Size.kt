package com.android.yooyang.util.ex

/**
 * A width and a height, made with `width sizeOf height`.
 */
data class Size<out A, out B>(val width: A, val height: B)
