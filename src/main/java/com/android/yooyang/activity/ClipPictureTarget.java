package com.android.yooyang.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.e_2;
import com.bumptech.glide.f.b.f_2;

/**
 * Shows a loaded bitmap in ClipPictureActivity; the drawable callback does nothing.
 */
class ClipPictureTarget extends e_2<Bitmap> {

	private final ClipPictureActivity activity;
	
	ClipPictureTarget(ClipPictureActivity activity) {
		this.activity=activity;
	}

	@Override
	public void b(@android.support.annotation.H Drawable placeholder) {
	}

	@Override

	public void a(@android.support.annotation.G Bitmap resource, @android.support.annotation.H f_2<? super Bitmap> transition) {
		// Stores the bitmap in showImage, then displays that field.
		activity.showImage = resource;

		activity.imageView.setImageBitmap(activity.showImage);
	}
}
