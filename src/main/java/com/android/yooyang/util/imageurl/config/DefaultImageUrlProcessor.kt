/*
 * Converts between stored image references and signed CDN URLs. parse reads strings shaped like
 * hash_width_height,extra into an ImageConfig.Builder. build turns a finished ImageConfig into a
 * URL whose path names the image and its processing options, and whose query carries a token that
 * expires. Both directions share the underscore, comma and x separators.
 */
package com.android.yooyang.util.imageurl.config

import android.text.TextUtils
import com.android.yooyang.support.AppConfig
import com.android.yooyang.util.ApiClient
import com.android.yooyang.util.HashUtils
import com.android.yooyang.util.ex.sizeOf
import java.io.File

class DefaultImageUrlProcessor : ImageUrlProcessor {

    private val separator = "_"
    private val listSeparator = ","
    private val sizeSeparator = "x"

    override fun build(config: ImageConfig): String {
        // Expiry is ten minutes from now, in Unix seconds, and goes into both the signed string
        // and the token.
        val expire = System.currentTimeMillis() / 1000 + 600
        val key = AppConfig.SECONDARY_APP_KEY
        val builder = StringBuilder("!")
        if (!config.isRaw) {
            if (config.width != null) {
                builder.append("/fw/").append(config.width)
            }
            if (config.square != null) {
                builder.append("/sq").append(File.separator).append(config.square)
            }
            if (config.quality != null) {
                builder.append("/quality/${config.quality}")
            }
            if (config.cropEnabled) {
                builder.append("/crop").append(File.separator).append(config.cropWidth).append(sizeSeparator).append(config.cropHeight).append("a0a0")
            }
            if (config.minSize != null) {
                builder.append("/min/").append(config.minSize)
            }
            if (config.unsharp) {
                builder.append("/unsharp/${config.unsharp}")
            }
            // WebP output is skipped for paths containing LESDOGIF, and gif conversion applies
            // only to them. A null path makes both checks false.
            if (config.toWebp && config.path?.contains("LESDOGIF") == false) {
                builder.append("/format/webp")
            }
            if (config.toGif && config.path?.contains("LESDOGIF") == true) {
                builder.append("/gifto/${config.toGif}")
            }
        }
        val pathBuild = StringBuilder()
        // Needs a non-null path of at least three characters. For example, path abc… (32 chars),
        // version 2, suffix jpg gives /abc/abc…_2_jpg.
        pathBuild.append(File.separator).append(config.path!!.substring(0, 3)).append(File.separator).append(config.path).append(separator).append(config.version).append(separator).append(config.suffix)
        // Because the builder starts with "!", it is never empty, so "!" is appended even when
        // isRaw skips every option.
        if (!TextUtils.isEmpty(builder)) {
            pathBuild.append(builder)
        }
        val pathString = pathBuild.toString()
        // The token is 8 characters of the signature followed by the expiry time in seconds
        val tokenSign = HashUtils.hash("${key}&$expire&$pathString")
        // substring(12, 20) requires the hash string to have at least 20 characters.
        val token = "${tokenSign.substring(12, 20)}$expire"
        return "${ApiClient.CDN_BASE_URL}$pathString?_upt=$token"
    }

    override fun parse(path: String): ImageConfig.Builder {
        var newPath = path
        // A non-empty path without a comma gets ",0_0_0" added so the split yields two parts. For
        // example, "abc" becomes "abc,0_0_0". An empty path yields a blank builder.
        if (!TextUtils.isEmpty(path) && !path.contains(",")) {
            newPath = "$path,0_0_0"
        }
        val paths = newPath.split(listSeparator.toRegex()).toTypedArray()
        val builder = ImageConfig.Builder()
        // Any count of comma parts other than two returns an empty builder.
        if (paths.size == 2) {
            val list = paths[0].split(separator.toRegex()).toTypedArray()
            val imagePath = list[0]
            // Only a 32- or 40-character first field becomes the path. For example, "<32
            // chars>_1080_1920" sets the path and the size 1080x1920. A non-numeric width or
            // height throws NumberFormatException.
            if (imagePath.length == 32 || imagePath.length == 40) {
                builder.path(imagePath)
                if (list.size == 3) {
                    builder.setSize(list[1].toInt() sizeOf list[2].toInt())
                }
            }
        }
        return builder
    }
}
