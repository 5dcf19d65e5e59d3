package com.android.yooyang.live.helper

import android.content.Context
import android.text.TextUtils
import com.android.yooyang.live.constant.GiftUtil
import com.android.yooyang.update.ApkInstaller
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Fetches the frame pictures of the animated gifts. Each animated gift names a folder
 * (giftFileName) under the download dir's GIFT_ROOT_NAME; a gift whose folder is missing is
 * fetched as a zip from the gift picture server and unpacked there. One run at a time
 * (isDownloading); the callback is called on the main thread when the run is over.
 */
class DownloadFileHelper {

    companion object {
        const val GIFT_ROOT_NAME = "giftAnim"

        @Volatile
        private var downloading = false

        @JvmStatic
        fun isDownloading(): Boolean = downloading

        @JvmStatic
        fun checkNeedDownAnim(context: Context, onDone: () -> Unit) {
            if (downloading) {
                return
            }
            val root = File(ApkInstaller.getDownloadDir(context.applicationContext), GIFT_ROOT_NAME)
            val missing = GiftUtil.getInstance().giftListBeanList
                    .filter { it.isAnimation == 1 && !TextUtils.isEmpty(it.giftFileName) }
                    .map { it.giftFileName }
                    .distinct()
                    .filter { !File(root, it).exists() }
            if (missing.isEmpty()) {
                onDone()
                return
            }
            downloading = true
            Observable.from(missing)
                    .subscribeOn(Schedulers.io())
                    .doOnNext { download(root, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {
                        downloading = false
                        it.printStackTrace()
                        onDone()
                    }, {
                        downloading = false
                        onDone()
                    })
        }

        private fun download(root: File, name: String) {
            val client = OkHttpClient()
            val response = client.newCall(Request.Builder().url(CommonUtil.getGiftUrl(name)).build()).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                Logger2.info("gift animation download failed: $name ${response.code()}")
                response.close()
                return
            }
            // Unpacked into a temporary folder first so a broken download never looks complete.
            val tmp = File(root, "$name.tmp")
            tmp.deleteRecursively()
            tmp.mkdirs()
            ZipInputStream(body.byteStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(tmp, entry.name)
                    if (!out.canonicalPath.startsWith(tmp.canonicalPath + File.separator)) {
                        throw SecurityException("zip entry outside target: " + entry.name)
                    }
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        FileOutputStream(out).use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
            tmp.renameTo(File(root, name))
        }
    }
}
