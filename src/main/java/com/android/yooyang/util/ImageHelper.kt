/*
 * Saves a remote image to external storage in two Glide passes. download loads it as a Drawable so
 * GifDetectListener can learn whether it is a GIF. saveImage then fetches the raw file for
 * SaveImageListener to copy into imageDir, and notifyMediaScan makes the copy visible to the media
 * scanner.
 */
package com.android.yooyang.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import java.io.File

object ImageHelper {
    /**
     * Subfolder under the external storage root, which SaveImageListener resolves when saving.
     */
    internal var imageDir = "/image"
    fun download(context: Context,url:String){
        Logger2.log("glide download  $url")
        val flag = Ref.BooleanRef()
        // submit() starts the load without a view target, so the result only reaches the listener.
        Glide.with(context).load(url).listener(GifDetectListener(flag,context,url)).submit()
    }

    internal fun saveImage(context:Context,url:String,isGif:Boolean){
        Glide.with(context).download(url).listener(SaveImageListener(isGif, context)).submit()
    }

    fun notifyMediaScan(context: Context,file:File){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val uri = Uri.fromFile(file)
                intent.data = uri
                context.sendBroadcast(intent)
            } else {
                context.sendBroadcast(
                        Intent(
                                Intent.ACTION_MEDIA_MOUNTED,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())
                        )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
