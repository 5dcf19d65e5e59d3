package com.android.yooyang.util.imageurl.config

/**
 * Holds one shared DefaultImageUrlProcessor, created on first access under synchronized lazy
 * initialization.
 */
object ImageProcessorHolder {
    val parser: ImageUrlProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DefaultImageUrlProcessor()
    }
}
