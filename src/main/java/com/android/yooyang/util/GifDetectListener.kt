/*
 * Works out whether a Glide load produced an animated GIF, then asks ImageHelper.saveImage to save
 * the same URL. ImageHelper.download gives it a new flag for each request, and the flag is read
 * right after it is written.
 */
package com.android.yooyang.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

class GifDetectListener internal constructor(private val flag:Ref.BooleanRef,private val context: Context,private val url:String):RequestListener<Drawable>{
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        e!!.printStackTrace()
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Only a GifDrawable counts as a GIF. Any other drawable, or null, sets false, so the file
        // is saved as .jpg.
        flag.element = resource is GifDrawable
        ImageHelper.saveImage(context,url,flag.element)
        return false
    }
}
