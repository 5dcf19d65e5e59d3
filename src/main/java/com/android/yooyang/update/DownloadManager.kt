/*
 * Wraps a single HTTP file download in an RxJava Observable. download() runs a DownloadSubscribe
 * on the io scheduler and delivers DownloadTask progress to the observer on the main thread.
 * DownloadSubscribe stores its OkHttp Call in call, so cancel() can both unsubscribe and abort the
 * network request. getInstance() builds a new manager on each call, so cancel() only affects
 * downloads started on that same instance.
 */
package com.android.yooyang.update

import android.content.Context
import com.android.yooyang.util.HttpClientHolder
import com.nostra13.universalimageloader.utils.StorageUtils
import java.io.File
import okhttp3.Call
import okhttp3.OkHttpClient
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DownloadManager private constructor() {

    private var subscription: Subscription? = null
    private val TAG = "DownloadManager"
    internal  val client: OkHttpClient = HttpClientHolder.downloadOkHttp
    internal var call: Call? = null

    fun cancel() {
        subscription?.also {
            it.unsubscribe()
        }

        call?.also {
            it.cancel()
        }
    }

    /**
     * Each call overwrites subscription, so cancel() afterwards only reaches the latest download.
     */
    fun download(downloadTask: DownloadTask, observer: DownloadObserver) {
        subscription = Observable.create(DownloadSubscribe(this, downloadTask))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    data class DownloadTask @JvmOverloads constructor(val url: String,
                            val fileName: String,
                            val directory: String,
                            var targetFile: File = File(directory + File.separator + fileName),
                            var netFileLength: Long = 0,
                            var progress: Int = 0)

    interface DownloadObserver : Observer<DownloadTask>


    companion object {

        @JvmStatic
        fun getInstance(): DownloadManager {
            // No caching: each caller gets its own client reference, call and subscription state.
            return DownloadManager()
        }

        @JvmStatic
        fun createTask(url: String, fileName: String, directory: String): DownloadTask {
            return DownloadTask(url, fileName, directory)
        }

        @JvmStatic
        fun createTask(context: Context, url: String): DownloadTask {
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            return createTask(url, fileName, StorageUtils.getCacheDirectory(context).absolutePath)
        }
    }


}
