/*
 * Turns stored image path strings into CDN URLs through the shared processor, either as a compact
 * image or as a 160-wide thumbnail.
 */
package com.android.yooyang.util.imageurl

import com.android.yooyang.util.imageurl.config.ImageConfig
import com.android.yooyang.util.imageurl.config.ImageProcessorHolder

object ImageUrlUtils {

    private val parser = ImageProcessorHolder.parser

    @JvmStatic
    fun compress(path: String): String {
        val configBuilder = toConfig(path)
        val size = configBuilder.size()
        // The cap applies only when the parsed size is known. For example, 1080 wide becomes
        // maxWidth 720, while 600 wide stays unchanged.
        if (size != null && size.width > 720) {
            configBuilder.maxWidth(720)
        }
        return configBuilder.compact().toUrl()
    }

    fun getThumbnailUrl(path: String): String = toConfig(path).width(160).thumbnail().toUrl()

    fun toConfig(path: String): ImageConfig.Builder = parser.parse(path)
}
