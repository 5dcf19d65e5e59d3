/*
 * Static helpers that turn drawables into bitmaps, decode images with downsampling to limit
 * memory, and render a string as a QR-code bitmap. Both decode methods use calculateInSampleSize
 * the same way: they read only the image bounds, derive a sample size from them, and then decode
 * with that size. getBitmapFromDrawable picks a conversion by drawable type and hands vectors to
 * the two rasterizers. scaleDrawable builds on it to return a resized BitmapDrawable.
 */
package com.android.yooyang.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class BitmapUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private BitmapUtils() {

    }

    /**
     * Reuses the drawable's own bounds when they are set. Otherwise it sets them to the larger of
     * the requested and intrinsic size, so a drawable that reports -1 for no intrinsic size still
     * gets w by h. The bounds change stays on the drawable after return.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        final Rect bounds = new Rect();
        drawable.copyBounds(bounds);
        if (bounds.isEmpty()) {
            bounds.set(0, 0, Math.max(w, drawable.getIntrinsicWidth()), Math.max(h,
                    drawable.getIntrinsicHeight()));
            drawable.setBounds(bounds);
        }

        final Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(),
                Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable, int w, int h) {
        // A BitmapDrawable hands back its own bitmap at its original size and ignores w and h.
        // Vectors are rasterized at exactly w by h, and any other type throws.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat) {
            return vectorCompatToBitmap((VectorDrawableCompat) drawable, w, h);
        } else if (drawable instanceof VectorDrawable) {
            return vectorToBitmap((VectorDrawable) drawable, w, h);
        } else {
            throw new IllegalArgumentException("Unsupported drawable type");
        }
    }

        public static Drawable scaleDrawable(Context context, Drawable sourceDrawable, int w, int h) {
            // For a BitmapDrawable the source is the original bitmap, so scaling starts from its
            // native size. Filtering is enabled for smoother results.
            Bitmap sourceBitmap = getBitmapFromDrawable(sourceDrawable, w, h);
            return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(sourceBitmap, w,h , true));
        }


    public static Bitmap decodeSampledBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // The target is fixed at 480 wide by 800 tall. For example, a 1920 by 3200 file gives
        // ratios of 4 and 4, so it decodes at 480 by 800.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    @TargetApi(21)
    private static Bitmap vectorToBitmap(VectorDrawable vectorDrawable, int w, int h) {
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable has an empty area and would draw nothing, so it is stretched
        // over the whole canvas.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap vectorCompatToBitmap(VectorDrawableCompat vectorDrawable, int w, int h) {
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // The same bounds step as the platform vector path, for the support-library type.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }


    /**
     * Rounds each side's ratio of actual to requested size and takes the smaller one, so neither
     * side is cut far below its target. It stays 1 when the image already fits. Example: 3000 wide
     * by 2000 high against 480 by 800 gives round(2.5)=3 for height and round(6.25)=6 for width,
     * so the result is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        return inSampleSize;
    }



        /**
         * 生成二维码
         *
         * @return Bitmap
         */
        public static Bitmap createQrCode(String str) throws WriterException {
            // The UTF-8 hint lets non-ASCII text encode correctly.
            Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, 480, 480, hashtable);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // The array starts all zero, so modules left unset become fully transparent rather
            // than white. Only dark modules are set to opaque black.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
}
