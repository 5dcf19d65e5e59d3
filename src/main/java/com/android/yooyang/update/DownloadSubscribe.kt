/*
 * Performs the blocking download when subscribed. It builds a GET request and hands the Call to
 * the manager for cancellation. It then streams the body into directory/fileName in 20 KB chunks
 * and pushes the same mutable task to the subscriber each time the whole percent changes. It ends
 * with onCompleted after flushing, or onError on any exception, including a non-successful status,
 * and closes both streams in finally.
 */
package com.android.yooyang.update

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Request
import rx.Observable
import rx.Subscriber

internal class DownloadSubscribe(private val manager: DownloadManager,private val task: DownloadManager.DownloadTask) : Observable.OnSubscribe<DownloadManager.DownloadTask> {

    override  fun call(subscriber: Subscriber<in DownloadManager.DownloadTask>) {
        val request = Request.Builder()
                .url(task.url)
                .build()
        val call = manager.client.newCall(request)
        manager.call = call
        val localFile = File(task.directory + File.separator + task.fileName)
        task.targetFile = localFile
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            // execute() blocks, which is acceptable only because download() subscribes on
            // Schedulers.io().
            val response = call.execute()
            if (!response.isSuccessful) {
                // Closing the body before throwing releases the connection.
                response.body()?.close()
                throw IOException("Unexpected code " + response.code())
            }
            // OkHttp reports -1 when the length is unknown, so the guard below leaves progress
            // unchanged in that case.
            val contentLength = response.body()!!.contentLength()
            task.netFileLength =  contentLength
            inputStream = response.body()!!.byteStream()

            // FileOutputStream truncates any existing file at this path.
            outputStream = FileOutputStream(localFile)
            val byteArray = ByteArray(1024 * 20)
            var len: Int
            var lastProgress = 0;
            var total = 0L
            len = inputStream.read(byteArray)
            while (len != -1) {
                total += len
                outputStream.write(byteArray, 0, len)
                if (contentLength > 0) {
                    // Example: 20480 bytes of 200000 gives 2048000/200000 = 10, truncated from
                    // 10.24.
                    task.progress = (total * 100 / contentLength).toInt()
                }
                //当进度不相等时才回调
                lastProgress?.also {
                    if (task.progress != lastProgress) {
                        // The observer receives the same task instance each time, so its fields
                        // reflect the latest state.
                        subscriber.onNext(task)
                    }
                }
                lastProgress = task.progress

                len = inputStream.read(byteArray)
            }
            outputStream.flush()
            subscriber.onCompleted()

        } catch (e: Exception) {
            e.printStackTrace()
            subscriber.onError(e)
        } finally {
            inputStream?.also { it.close() }
            outputStream?.also { it.close() }
        }
    }
}
