/*
 * Plays a frame animation on an ImageView by decoding image files, named in images and found under
 * rootPath, one for each tick of an interval. Each frame drawable is set on the main thread. The
 * listener is told when playback starts on subscribe, and when it ends on completion or error.
 * setListener must come before start, or the start callback is missed.
 */
package com.android.yooyang.animation

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import java.io.File
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 按固定间隔依次显示rootPath下的图片
 */
class FrameAnimator(private var imageView: ImageView,
                    private var images: Array<String>,
                    private var rootPath: String,
                    private var frameDuration: Int) {
    private var subscription: Subscription? = null
    private var listener: AnimationListener? = null

    fun start() {
        // take(images.size) ends playback after the last file; with 3 images at 100 ms, frames
        // appear at about 100, 200 and 300 ms, then completion clears the view.
        subscription = Observable.interval(frameDuration.toLong(), TimeUnit.MILLISECONDS)
                .take(images.size)
                .map { decodeFrame(imageView.resources, File(rootPath, images[it.toInt()])) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener?.onAnimationStart() }
                .doOnCompleted {
                    imageView.setImageDrawable(null)
                    listener?.onAnimationEnd()
                }
                .doOnError {
                    listener?.onAnimationEnd()
                }
                .subscribe(Action1<BitmapDrawable> { imageView.setImageDrawable(it) })
    }

    private fun decodeFrame(resources: Resources, file: File): BitmapDrawable {
        return BitmapDrawable(resources, file.path)
    }

    fun setListener(listener: AnimationListener) {
        this.listener = listener
    }

    fun cancel() {
        // Unsubscribing stops further frames without running the completion or error steps, so the
        // listener gets no end call and the last frame stays shown.
        subscription?.unsubscribe()
    }
}
