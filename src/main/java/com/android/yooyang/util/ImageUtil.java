/*
 * Central place for Universal Image Loader setup and for shrinking image files. getInstance lazily
 * builds one shared ImageUtil, gives it avatar display options and configures the global loader on
 * first creation. The static option factories each build a fresh DisplayImageOptions for one look:
 * placeholder drawable, colour depth, decode scaling, blur, fade or rounded corners. For files,
 * decodeScaledFile goes through compressFileToBytes, which reads the bounds, derives a target
 * size, decodes with a power-of-two sample, scales down if still too large and JPEG-encodes toward
 * MAX_COMPRESS_KB.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.android.yooyang.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtil {
    /**
     * Filled only by getInstance when it first creates the singleton; an ImageUtil built directly
     * with the constructor leaves this null.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions avatarOptions;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private static final String TAG = "Na";

    /**
     * Created on the first getInstance call; initImageLoader reads it, so it must exist before
     * that method runs.
     */
    private static ImageUtil instance;
    /**
     * Size ceiling in kilobytes that compressFileToBytes passes to compressToBytes.
     */
    private static final int MAX_COMPRESS_KB = 500;
    /**
     * Overwritten on every getInstance call, so getContext returns whichever context was passed
     * most recently, not necessarily the application context.
     */
    private static Context appContext;

    public static ImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtil();
            instance.avatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_profile_default)
                    .showImageForEmptyUri(R.drawable.user_profile_default)
                    .showImageOnFail(R.drawable.user_profile_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(0)
                    .build();
            // Called only after instance is assigned, because initImageLoader dereferences
            // instance.imageLoader; later getInstance calls skip this, so the loader is configured
            // once.
            initImageLoader(context);
        }
        appContext = context;
        return instance;
    }

    /**
     * Unlike the avatar options, only a failed load shows the default profile drawable; nothing is
     * set for the loading or empty-address states.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions profileOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.user_profile_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .build();
    }

    public static Context getContext() {
        return appContext;
    }

    public ImageUtil() {
        super();
        // Takes the loader's process-wide singleton, which has to be configured through
        // initImageLoader before it can display images.
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /**
     * IN_SAMPLE_POWER_OF_2 lets the loader decode at a reduced power-of-two sample to save memory,
     * and RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions resourceOptions(int resourceId) {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(resourceId)
                .showImageForEmptyUri(resourceId)
                .showImageOnFail(resourceId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();

    }

    /** Same as resourceOptions: resourceId while loading, for no address and on failure. */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions optionsWithDefault(int resourceId) {
        return resourceOptions(resourceId);
    }

    public static com.nostra13.universalimageloader.core.DisplayImageOptions headerOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_normal_header_new)
                .showImageForEmptyUri(R.drawable.ic_normal_header_new)
                .showImageOnFail(R.drawable.ic_normal_header_new)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();

    }

    /**
     * Same effect as resourceOptions; the second showImageOnLoading sets the same drawable again.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions forResourceWithLoading(int resourceId) {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(resourceId)
                .showImageForEmptyUri(resourceId)
                .showImageOnFail(resourceId)
                .showImageOnLoading(resourceId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();

    }

    /**
     * No placeholder drawables are set for loading, an empty address or failure.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions plainOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }

    public static com.nostra13.universalimageloader.core.DisplayImageOptions socialDefaultOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.social_default_image)
                .showImageForEmptyUri(R.drawable.social_default_image)
                .showImageOnFail(R.drawable.social_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }

    /**
     * ARGB_8888 keeps the alpha channel at 4 bytes per pixel, and with no scale type set the
     * loader's default scaling applies.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions argbOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * EXACTLY_STRETCHED decodes to the view's exact size before the blur displayer draws it; the
     * value 20 is passed unchanged to BlurBitmapDisplayer.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions blurOptions(int resId) {
        BlurBitmapDisplayer blurDisplayer = new
                BlurBitmapDisplayer(20);
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(blurDisplayer)
                .build();

    }

    /**
     * Same placeholders and decoding as resourceOptions, plus a 700 ms fade-in when the image is
     * shown.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions forResource(int resourceId) {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(resourceId)
                .showImageForEmptyUri(resourceId)
                .showImageOnFail(resourceId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new  com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(700))
                .build();

    }

    public static com.nostra13.universalimageloader.core.DisplayImageOptions cardOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.card_default)
                .showImageForEmptyUri(R.drawable.card_default)
                .showImageOnFail(R.drawable.card_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .build();
    }

    /**
     * radius goes to RoundedBitmapDisplayer as the corner radius in pixels; no placeholders are
     * set.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions roundedOptions(int radius) {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(radius))
                .build();
    }

    /**
     * Each call returns a new ImageAspectListener bound to the given context, which it uses to
     * read the screen width.
     */
    public static com.nostra13.universalimageloader.core.listener.ImageLoadingListener createLoadingListener(Context context) {
        return new ImageAspectListener(context);
    }


    /**
     * Returns null when compressFileToBytes gives null, that is, when the file could not be
     * decoded. The bitmap is rebuilt from the compressed JPEG bytes, so it carries that quality
     * loss, and an empty byte array also makes decodeByteArray return null.
     */
    public static Bitmap decodeScaledFile(File file, int requestedWidth, int requestedHeight) {
        byte[] scaledBytes = compressFileToBytes(file, requestedWidth, requestedHeight);
        if (scaledBytes == null) return null;
        return BitmapFactory.decodeByteArray(scaledBytes, 0, scaledBytes.length);
    }

    /**
     * Needs instance to be non-null, since it configures instance.imageLoader. LIFO loads the most
     * recently requested images first, denyCacheImageMultipleSizesInMemory keeps one size per
     * image in the memory cache, and disk cache file names are MD5 hashes of the image address.
     */
    public static void initImageLoader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        instance.imageLoader.init(config);
    }

    /**
     * Returns null for a null bitmap. Otherwise it encodes as JPEG starting at quality 100 and
     * steps down by 4, so the qualities tried are 100, 96, ..., 4, which is at most 25 encodings.
     */
    public static byte[] compressToBytes(Bitmap bitmap, float sizeLimitKB) {
        if (bitmap == null) return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // If this first encoding at quality 100 already fits the limit, it is returned without any
        // retry.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        // Loop decreasing quality until image is smaller than limit;
        // once quality drops to zero the stream is left empty
        int compression = 100, step = 4;

        // Size is measured as bytes/1024, so a 500 KB limit accepts up to 512000 bytes.
        while (out.toByteArray().length / 1024f > sizeLimitKB) {

            compression -= step;
            // The reset comes before the quality check, so an exhausted loop returns nothing
            // rather than the last oversize encoding.
            out.reset();

            if (compression <= 0) { break; }

            bitmap.compress(Bitmap.CompressFormat.JPEG, compression, out);
        }

        return out.toByteArray();
    }

    /**
     * Scales each axis by its own factor, so the aspect ratio is not kept: 200x100 asked as
     * 100x100 gives factors 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantWidth, int wantHeight) {
        Bitmap dstBmp;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();

        float scale = (float)wantWidth / width;
        float scale2 = (float)wantHeight / height;

        matrix.postScale(scale, scale2);// 长和宽放大缩小的比例
        dstBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return dstBmp;
    }

    /**
     * Picks the largest power of two not exceeding the smaller of the two shrink ratios, so the
     * decoded image stays at least as large as requested on both axes. Example: 4000x3000 to
     * 1000x1000 gives ratios 4 and 3, minimum 3; 2 is accepted, 4 is not, so the result is 2.
     */
    public static int calculateInSampleSize(int originalWidth, int originalHeight, int requestedWidth, int requestedHeight) {
        float inSampleSize = 1;


        double minConstraintRatio = Math.min(((double) originalWidth) / ((double) requestedWidth),
                ((double) originalHeight) / ((double) requestedHeight));

        // The sample size shall find its values among 1,2,4,8,16..
        while (2 * inSampleSize <= minConstraintRatio) {
            inSampleSize *= 2;
        }

        // The cast is exact because the value is a whole power of two.
        return (int) inSampleSize;
    }

    /**
     * Gives 0 when the file has no readable EXIF data, or when the orientation is normal, missing
     * or any other value such as the mirrored ones; only the three plain rotations map to degrees.
     */
    public static int readExifRotation(String imagePath) {
        int degrees = 0;

        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException exc) {
            exifInterface = null;
        }

        if (exifInterface == null) { return 0; }

        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }

        return degrees;
    }

    /**
     *
     * @param originalSize requested size on this axis, 0 to derive it
     * @param requestedSize requested size on the other axis, 0 to derive it
     * @param originalInt original size on this axis
     * @param rivalInt  original size on the other axis
     * @return target size on this axis
     */
    public static int calculateTargetSize(int originalSize, int requestedSize, int originalInt, int rivalInt) {
        // In case original ratio shall be kept
        if (originalSize == 0) {
            // Neither axis is requested, so the original size on this axis is kept.
            if (requestedSize == 0) {
                return originalInt;
            } else {
                // Only the other axis is requested, so this axis scales by the same factor: an
                // original 4000x3000 with 1500 asked on the 3000 side gives 4000*1500/3000 = 2000.
                return (int) (((double) originalInt) * (((double) requestedSize) / (double) rivalInt));
            }
        } else if (requestedSize == 0) {
            // Only this axis is requested, so it is used as is; the mirrored call in
            // compressFileToBytes derives the other axis.
            return originalSize;
        }

        // Both axes are requested, so x is the original's other-axis-per-this-axis ratio. If
        // keeping originalSize would push the other axis past its request, this axis shrinks to
        // fit. Example: 4000x3000 into 1000x600 gives width x=0.75, 750>600, so 600/0.75=800;
        // height x≈1.333, 800≤1000, so 600.
        double x = ((double) rivalInt) / ((double) originalInt);

        if (x * originalSize > requestedSize) {
            return (int) ((double) requestedSize / x);
        } else  { return originalSize; }
    }

    /**
     * The first decode reads only outWidth and outHeight, with no pixels allocated. Both target
     * sides are then derived from the requested box, and the second decode loads pixels at the
     * chosen sample size. A failed decode leaves a null bitmap, for which compressToBytes returns
     * null.
     */
    public static byte[] compressFileToBytes(File imageFile, int requestedWidth, int requestedHeight) {
        BitmapFactory.Options decodeInjustEdge = new BitmapFactory.Options();
        decodeInjustEdge.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), decodeInjustEdge);

        int originalWidth = decodeInjustEdge.outWidth;
        int originalHeight = decodeInjustEdge.outHeight;

        int targetWidth = calculateTargetSize(requestedWidth, requestedHeight, originalWidth, originalHeight);
        int targetHeight = calculateTargetSize(requestedHeight , requestedWidth, originalHeight ,originalWidth);

        // Must be cleared, otherwise the second decodeFile would again return bounds only and no
        // bitmap.
        decodeInjustEdge.inJustDecodeBounds = false;
        decodeInjustEdge.inSampleSize = calculateInSampleSize(originalWidth, originalHeight, targetWidth, targetHeight);

        Bitmap sampleBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), decodeInjustEdge);

        Bitmap compressedBitmap;

        // Example: 4000x3000 with target 800x600 samples by 4 to 1000x750, which is still too big,
        // so it is scaled down to exactly 800x600.
        if (sampleBitmap != null && (sampleBitmap.getWidth() > targetWidth || sampleBitmap.getHeight() > targetHeight)) {
            // We need to create a scaled bitmap.
            compressedBitmap = Bitmap.createScaledBitmap(sampleBitmap, targetWidth, targetHeight, true);
        } else {
            compressedBitmap = sampleBitmap == null ? null : Bitmap.createBitmap(sampleBitmap);
        }


        return compressToBytes(compressedBitmap, MAX_COMPRESS_KB);
    }
}
