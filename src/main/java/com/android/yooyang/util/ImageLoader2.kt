/*
 * Loads an image URL into an ImageView through Glide and shows social_default_image if the load
 * fails. The three methods differ only in the crop, rounding and disk-cache options they apply.
 */
package com.android.yooyang.util

import android.widget.ImageView
import com.android.yooyang.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 图片加载工具
 */
object ImageLoader2 {

    fun load(pic:String, imageView: ImageView){
        Glide.with(imageView.context)
                .load(pic).error(R.drawable.social_default_image)
                .into(imageView)
    }

    fun loadWithSourceCache(pic:String, imageView:ImageView){
        Glide.with(imageView.context)
                .load(pic).error(R.drawable.social_default_image)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView)
    }

    /**
     * transform is the corner radius in pixels passed to RoundedCorners. CenterCrop runs first, so
     * the corners are rounded on the image after cropping.
     */
    fun loadTransformed(pic:String,imageView:ImageView,transform:Int){
        Glide.with(imageView.context).load(pic)
                .error(R.drawable.social_default_image)
                .transform(MultiTransformation(CenterCrop(),RoundedCorners(transform)))
                .into(imageView)
    }
}
