package com.android.yooyang.adapter.card;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Sizes a picture of the card detail to the width its row gives it, keeping the picture's aspect
 * ratio (the item's ImageView adjusts its bounds).
 * Returning false lets Glide still set the drawable on the view.
 */
class PictureLoadListener implements RequestListener<Drawable> {
    final ImageView img;

    /** The card detail's adapter hands itself in; the row, not the adapter, gives the width. */
    PictureLoadListener(CardInfoAdapter adapter, ImageView img) {
        this.img = img;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        int width = resource.getIntrinsicWidth();
        int height = resource.getIntrinsicHeight();
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            img.setLayoutParams(params);
        }
        return false;
    }
}
