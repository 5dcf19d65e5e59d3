package com.android.yooyang.util.imageurl.config

/**
 * Contract for parsing path strings into config builders and building URLs from configs.
 */
interface ImageUrlProcessor {
    fun parse(path: String): ImageConfig.Builder

    fun build(config: ImageConfig): String
}
