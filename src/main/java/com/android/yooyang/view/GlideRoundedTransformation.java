/*
 * transform paints the source through a BitmapShader into a same-sized bitmap from Glide's pool,
 * filling only a rounded rectangle inset by margin, so corners and margin stay transparent.
 * equals, hashCode and updateDiskCacheKey all derive from radius, margin and cornerType, so Glide
 * treats two instances with equal values as one transformation in its memory and disk caches.
 */
package com.android.yooyang.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the picture's corners with the given radius (px), leaving a
 * transparent margin (px) around it.
 */
public class GlideRoundedTransformation extends BitmapTransformation {

    /**
     * ALL is the only value; cornerType enters equality, hash and cache key but not the drawing.
     */
    public enum CornerType {
        ALL
    }

    private static final String ID = "com.android.yooyang.view.GlideRoundedTransformation";

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public GlideRoundedTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig can return null when the format is unknown, and ARGB_8888 is used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 200 x 100 source with margin 4 the rectangle runs from 4,4 to 196,96, with radius
        // rounding corners in both directions.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedTransformation)) {
            return false;
        }
        GlideRoundedTransformation other = (GlideRoundedTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // With radius 8, margin 2 and ALL this is ID.hashCode() + 80000 + 200 + 0.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For those values the key text is ID followed by 8_2_ALL; a new parameter that changes
        // the drawing must go into this text, or cached results made with other values would be
        // reused.
        messageDigest.update((ID + radius + "_" + margin + "_" + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
