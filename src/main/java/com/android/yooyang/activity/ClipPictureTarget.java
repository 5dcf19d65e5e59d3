/*
 * Glide target that receives the loaded bitmap, keeps it in the activity's showImage field and
 * shows it in the activity's imageView.
 */
package com.android.yooyang.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class ClipPictureTarget extends CustomTarget<Bitmap> {

	private final ClipPictureActivity activity;
	
	ClipPictureTarget(ClipPictureActivity activity) {
		this.activity=activity;
	}

	/**
	 * Nothing is released when Glide clears the load, so showImage and the image view keep the
	 * last bitmap.
	 */
	@Override
	public void onLoadCleared(@android.support.annotation.Nullable Drawable placeholder) {
	}

	@Override

	public void onResourceReady(@android.support.annotation.NonNull Bitmap resource, @android.support.annotation.Nullable Transition<? super Bitmap> transition) {
		activity.showImage = resource;

		activity.imageView.setImageBitmap(activity.showImage);
	}
}
