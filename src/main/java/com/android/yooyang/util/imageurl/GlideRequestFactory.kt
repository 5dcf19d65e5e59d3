/*
 * Gives Java callers a static way to get GlideRequests for a context through ImageLoader.
 */
package com.android.yooyang.util.imageurl

import android.content.Context
import com.android.yooyang.util.image.loader.ImageLoader
import com.android.yooyang.util.image.loader.GlideRequests

object GlideRequestFactory {
    @JvmStatic
    fun with(context: Context): GlideRequests = ImageLoader.withRequests(context)
}
