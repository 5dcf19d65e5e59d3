/*
 * Copies the file Glide downloaded into imageDir on external storage and names it by the current
 * time with a .gif or .jpg extension. It then triggers a media scan and shows a success or failure
 * toast.
 */
package com.android.yooyang.util

import android.content.Context
import android.os.Environment
import com.android.yooyang.utilcode.util.FileProviderUtils
import com.android.yooyang.utilcode.util.ToastUtils2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

class SaveImageListener internal constructor(private val isGif:Boolean,private val context: Context):RequestListener<File>{
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val sysDir = Environment.getExternalStorageDirectory()
        val folder = File(sysDir,ImageHelper.imageDir)
        if(!folder.exists()){
            // mkdirs also creates any missing parent folders.
            folder.mkdirs()
        }
        // The extension comes only from isGif, for example 1234 ms with isGif true gives 1234.gif.
        val fileName = if(isGif) "${System.currentTimeMillis()}.gif" else "${System.currentTimeMillis()}.jpg"
        val destFile = File(folder,fileName)
        if (FileProviderUtils.copyFile(resource,destFile)) {
            ImageHelper.notifyMediaScan(context,destFile)
            ToastUtils2.showShort("图片保存成功")
        } else {
            ToastUtils2.showShort("图片保存失败")
        }
        // Returning false lets Glide still deliver the file to the target.
        return false
    }
}
