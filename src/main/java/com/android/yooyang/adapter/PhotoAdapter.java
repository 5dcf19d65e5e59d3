/*
 * Fills one photo page of an AbsPhotoAdapter. For each position it shows a low-resolution preview
 * and a spinner, then lets Glide load the full picture into a PhotoView that takes its click and
 * tap listeners from the base class. Subclasses decide how a picture id becomes the preview id and
 * the full id.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageLoader2;
import com.android.yooyang.util.Logger;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public abstract class PhotoAdapter extends AbsPhotoAdapter {
	private static final String TAG = "PhotoAdapter";

	public PhotoAdapter(Context context, ArrayList<String> pids) {
		super(context, pids);
	}

	@Override
	protected void initView(View layout, int position) {
		final PhotoView photoView = (PhotoView) layout.findViewById(R.id.iv_photo);
		final ImageView cacheImageView = (ImageView) layout.findViewById(R.id.iv_cache_photo);
		final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.pb_cache_image);

		// pids comes from the base class; an empty id shows a placeholder and starts no load.
		String pid = pids.get(position);

		// Every id in the list is logged each time a page is built.
		for (String p : pids) {
			Logger.verbose(p);
		}

		if (TextUtils.isEmpty(pid)) {
			cacheImageView.setImageResource(R.drawable.secret_pic);
		} else {
			// The preview URL is built from newCachePid and the full URL from newPid.
			Logger.debug(newPid(pid));
			// The preview and spinner show first while Glide loads the full picture into the
			// PhotoView. PhotoLoadListener hides them when the image is ready.
			ImageLoader2.INSTANCE.load(CommonUtil.getPhotoUrl(newCachePid(pid)), cacheImageView);
			cacheImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			Glide.with(photoView.getContext())
					.load(CommonUtil.getPhotoUrl(newPid(pid)))
					.placeholder(R.drawable.social_default_image)
					.listener(new PhotoLoadListener(this, progressBar, cacheImageView, photoView))
					.into(photoView);
		}
		// The listeners are set in both cases, so a placeholder page still responds to taps.
		photoView.setOnClickListener(onClickListener);
		photoView.setOnPhotoTapListener(onPhotoTapListener);
	}

	/**
	 * Maps a picture id to the id used in the preview URL.
	 */
	protected abstract String newCachePid(String pid);
	
	/**
	 * Maps a picture id to the id used in the full-size URL.
	 */
	protected abstract String newPid(String pid);

}
