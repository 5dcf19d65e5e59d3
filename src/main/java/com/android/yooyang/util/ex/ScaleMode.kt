package com.android.yooyang.util.ex

/**
 * How RequestBuilder.radius scales the picture before rounding its corners.
 */
enum class ScaleMode {
    CENTER_CROP,
    FIT_CENTER
}
