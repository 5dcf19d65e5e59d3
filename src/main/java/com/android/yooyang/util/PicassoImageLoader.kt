/*
 * Loads an image address into an ImageView with Picasso, each method fixing the fallback, sizing
 * and shape. Every method checks pic with StringUtils.isEmpty and, when it is empty, loads a
 * drawable resource instead, so no request is made for a blank address. The error drawable then
 * covers addresses that fail to load. Variants differ in whether they fit and center-crop to the
 * view, which transformation they apply and whether they force ARGB_8888 bitmaps.
 */
package com.android.yooyang.util

import android.graphics.Bitmap
import android.widget.ImageView

import com.android.yooyang.R
import com.android.yooyang.utilcode.util.StringUtils
import com.android.yooyang.view.BlurTransformation
import com.android.yooyang.view.CircleTransform
import com.android.yooyang.view.RoundedTransformation
import com.squareup.picasso.Picasso

object PicassoImageLoader {

    fun loadWithPlaceholder(pic: String, imageView: ImageView, usePlaceholder: Boolean) {
        val picasso = Picasso.with(imageView.context)
        // An empty pic loads the default header drawable, which still goes through the circle
        // transform below.
        val requestCreator = if(!StringUtils.isEmpty(pic)) picasso.load(pic)
         else picasso.load(R.drawable.ic_normal_header)
        if (usePlaceholder)
            // The drawable already in the view becomes the placeholder, so the old picture stays
            // visible until the new one arrives instead of the view going blank.
            requestCreator.placeholder(imageView.drawable)
        // fit() waits until the view is measured and resizes to its bounds; centerCrop fills those
        // bounds before CircleTransform cuts the circle.
        requestCreator.error(R.drawable.ic_normal_header).fit().centerCrop().transform(CircleTransform()).into(imageView)
    }


    /**
     * 圆形图片
     * 加载的图片有错误使用 默认的错误图片
     */
    fun loadCircle(pic: String, imageView: ImageView) {
        val picasso = Picasso.with(imageView.context)
        val requestCreator = if(!StringUtils.isEmpty(pic)) picasso.load(pic)
        else picasso.load(R.drawable.ic_normal_header)
        requestCreator.error(R.drawable.ic_normal_header).fit().centerCrop().transform(CircleTransform()).into(imageView)
    }

    fun loadCircleArgb(pic: String, imageView: ImageView) {
        val picasso = Picasso.with(imageView.context)
        val requestCreator = if(!StringUtils.isEmpty(pic)) picasso.load(pic)
        else picasso.load(R.drawable.ic_normal_header)
        // No fit or transformation here, so the image is shown at its decoded size with full
        // ARGB_8888 color.
        requestCreator.error(R.drawable.ic_normal_header).config(Bitmap.Config.ARGB_8888).into(imageView)
    }

    fun loadRounded(pic: String, imageView: ImageView) {
        val picasso = Picasso.with(imageView.context)
        val requestCreator = if(!StringUtils.isEmpty(pic)) picasso.load(pic)
        else picasso.load(R.drawable.ic_normal_header)
        requestCreator.error(R.drawable.ic_normal_header).fit().centerCrop().transform(RoundedTransformation(12, 0)).into(imageView)
    }

    /**
     * 加载圆形角图片
     */
    fun loadRoundedWithErrorRes(imageView: ImageView, pic: String, errorResId: Int) {
        val picasso = Picasso.with(imageView.context)
        val requestCreator = if(!StringUtils.isEmpty(pic)) picasso.load(pic)
        else picasso.load(errorResId)
        requestCreator.error(R.drawable.ic_normal_header).fit().centerCrop().transform(RoundedTransformation(12, 0)).into(imageView)
    }

    fun loadWithErrorRes(pic: String, imageView: ImageView, errorResId: Int) {
        val picasso = Picasso.with(imageView.context)
        val requestCreator = if(!StringUtils.isEmpty(pic)) picasso.load(pic)
        else picasso.load(errorResId)
        // Unlike the rounded variant, errorResId serves both the empty case and a failed load.
        requestCreator.error(errorResId).config(Bitmap.Config.ARGB_8888).into(imageView)
    }

    /**
     * 模糊
     */
    fun loadBlur(pic: String, imageView: ImageView) {
        val picasso = Picasso.with(imageView.context)
        val requestCreator = if(!StringUtils.isEmpty(pic)) picasso.load(pic)
        else picasso.load(R.drawable.ic_normal_header)
        // The bitmap is decoded as ARGB_8888, then fitted and cropped to the view, and only then
        // blurred with the view's context.
        requestCreator.error(R.drawable.ic_normal_header).config(Bitmap.Config.ARGB_8888).fit().centerCrop().transform(BlurTransformation(imageView.context)).into(imageView)
    }
}
