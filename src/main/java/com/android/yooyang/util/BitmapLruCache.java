/*
 * An LRU cache of bitmaps keyed by string, whose capacity is counted in bytes rather than entries,
 * so maxSize is a byte budget.
 */
package com.android.yooyang.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>
{

    final ImageLoader imageLoader;

    BitmapLruCache(ImageLoader imageloader, int maxSize)
    {
        super(maxSize);
        imageLoader = imageloader;
    }

    @Override
    protected int sizeOf(String s, Bitmap bitmap)
    {
        // Row bytes times height gives the pixel memory; a 100x100 ARGB_8888 bitmap has 400-byte
        // rows and weighs 40,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
