package com.android.yooyang.util.imageurl.config

import com.android.yooyang.util.ex.Size

/**
 * The options of one image address: the stored picture (name plus its original width and height,
 * which make up the file name "<name>_<width>_<height>") and the processing asked of the image
 * server. Made with [Builder]; turned into a signed address by an [ImageUrlProcessor].
 */
class ImageConfig private constructor(builder: Builder) {

    val path: String? = builder.path
    val size: Size<Int, Int>? = builder.size

    /** The second and third parts of the stored file name: the original width and height. */
    val version: Int? = size?.width
    val suffix: Int? = size?.height

    val width: Int? = builder.width
    val square: Int? = builder.square
    val quality: Int? = builder.quality
    val cropEnabled: Boolean = builder.cropWidth != null && builder.cropHeight != null
    val cropWidth: Int? = builder.cropWidth
    val cropHeight: Int? = builder.cropHeight
    val minSize: Int? = builder.minSize
    val unsharp: Boolean = builder.unsharp
    val toWebp: Boolean = builder.toWebp
    val toGif: Boolean = builder.toGif

    /** No processing asked: the address names the stored picture as it is. */
    val isRaw: Boolean = width == null && square == null && quality == null && !cropEnabled &&
            minSize == null && !unsharp && !toWebp && !toGif

    class Builder {
        internal var path: String? = null
        internal var size: Size<Int, Int>? = null
        internal var width: Int? = null
        internal var square: Int? = null
        internal var quality: Int? = null
        internal var cropWidth: Int? = null
        internal var cropHeight: Int? = null
        internal var minSize: Int? = null
        internal var unsharp: Boolean = false
        internal var toWebp: Boolean = false
        internal var toGif: Boolean = false

        fun path(path: String): Builder {
            this.path = path
            return this
        }

        fun setSize(size: Size<Int, Int>): Builder {
            this.size = size
            return this
        }

        /** The original size parsed from the stored name, or null when the name carried none. */
        fun size(): Size<Int, Int>? = size

        /** Scales the picture to this width. */
        fun width(width: Int): Builder {
            this.width = width
            return this
        }

        /** Scales the picture down to at most this width. */
        fun maxWidth(maxWidth: Int): Builder {
            val current = width
            width = if (current == null || current > maxWidth) maxWidth else current
            return this
        }

        /** Smaller transfer: lower quality and WebP (GIFs stay GIFs). */
        fun compact(): Builder {
            quality = COMPACT_QUALITY
            toWebp = true
            return this
        }

        /** A small preview: compact, sharpened after scaling. */
        fun thumbnail(): Builder {
            compact()
            unsharp = true
            return this
        }

        fun build(): ImageConfig = ImageConfig(this)

        fun toUrl(): String = ImageProcessorHolder.parser.build(build())
    }

    companion object {
        private const val COMPACT_QUALITY = 75
    }
}
