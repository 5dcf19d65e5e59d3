package com.android.yooyang.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Drawable to bitmap, and scaling a bitmap by a factor.
 */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return CommonUtil.drawableToBitmap(drawable);
    }

    /** The bitmap scaled by factor on both axes (a new bitmap). */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
