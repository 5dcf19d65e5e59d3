/*
 * Adds chainable Glide request options: rounded corners combined with a crop or fit scaling, and
 * loading at the image's own source size. Both extensions change the receiving builder and return
 * it.
 */
package com.android.yooyang.util.ex

import com.android.yooyang.view.GlideRoundedTransformation
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.target.Target

fun <R> RequestBuilder<R>.radius(i: Int, cornerType: GlideRoundedTransformation.CornerType = GlideRoundedTransformation.CornerType.ALL, scaleMode: ScaleMode = ScaleMode.CENTER_CROP): RequestBuilder<R> {
    val r = GlideRoundedTransformation(i, 0, cornerType)
    val mode: BitmapTransformation = when (scaleMode) {
        ScaleMode.CENTER_CROP -> CenterCrop()
        ScaleMode.FIT_CENTER -> FitCenter()
    }
    // Scaling is listed before rounding, so the corners are cut on the already scaled bitmap.
    this.transform(mode, r)
    return this
}

fun <R> RequestBuilder<R>.originalSize(): RequestBuilder<R> {
    // SIZE_ORIGINAL for both sides stops Glide from downsampling to the view size.
    this.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    return this
}
