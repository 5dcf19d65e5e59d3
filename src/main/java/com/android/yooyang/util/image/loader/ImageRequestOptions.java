/*
 * Glide request options subclass whose builder methods all return ImageRequestOptions, so chained
 * calls keep this type. It offers lazily built shared presets for common transforms and cache
 * settings, static factories that start a fresh instance with one option set, and overrides that
 * call the RequestOptions method and cast its result. The presets pass through autoClone(), so
 * changing a shared preset yields a modified copy instead of altering the cached instance.
 */
package com.android.yooyang.util.image.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Preset caches, each filled by its getter on first use and then returned on every later call.
     */
    private static ImageRequestOptions noTransformOptions;
    private static ImageRequestOptions centerCropOptions;
    private static ImageRequestOptions fitCenterOptions;
    private static ImageRequestOptions dontAnimateOptions;
    private static ImageRequestOptions dontTransformOptions;
    private static ImageRequestOptions noDiskCacheOptions;

    @NonNull
    @CheckResult
    public static ImageRequestOptions getNoTransformOptions() {
        // Built on the first call only; what gets stored and returned is the result of the final
        // autoClone().
        if (noTransformOptions == null) {
            noTransformOptions = new ImageRequestOptions().dontTransform().autoClone();
        }
        return noTransformOptions;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions getCenterCropOptions() {
        if (centerCropOptions == null) {
            // centerCrop scales the image to fill the target and crops what overflows.
            centerCropOptions = new ImageRequestOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions getFitCenterOptions() {
        if (fitCenterOptions == null) {
            // fitCenter scales the image to fit wholly inside the target, keeping its aspect
            // ratio.
            fitCenterOptions = new ImageRequestOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions getDontAnimateOptions() {
        if (dontAnimateOptions == null) {
            // dontAnimate makes animated sources such as GIFs decode as still images.
            dontAnimateOptions = new ImageRequestOptions().dontAnimate().autoClone();
        }
        return dontAnimateOptions;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions getNoDiskCacheOptions() {
        if (noDiskCacheOptions == null) {
            // DiskCacheStrategy.NONE keeps loads with these options out of the disk cache for both
            // reading and writing.
            noDiskCacheOptions = new ImageRequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).autoClone();
        }
        return noDiskCacheOptions;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions getDontTransformOptions() {
        if (dontTransformOptions == null) {
            // Builds the same options as getNoTransformOptions, but in its own field, so the two
            // getters return different instances.
            dontTransformOptions = new ImageRequestOptions().dontTransform().autoClone();
        }
        return dontTransformOptions;
    }

    /**
     * Static builder methods:
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions withTimeout(@IntRange(from = 0L) int timeout) {
        // Each factory starts from a new, unlocked instance, so its result may be changed further
        // without touching other callers.
        return new ImageRequestOptions().timeout(timeout);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withPlaceholderResource(@DrawableRes int resourceId) {
        // The placeholder shows while the load is in progress.
        return new ImageRequestOptions().placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withPlaceholder(@Nullable Drawable drawable) {
        return new ImageRequestOptions().placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withErrorResource(@DrawableRes int resourceId) {
        // The error drawable shows when the load fails.
        return new ImageRequestOptions().error(resourceId);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withErrorDrawable(@Nullable Drawable drawable) {
        return new ImageRequestOptions().error(drawable);
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // The cast holds because Object.clone keeps the runtime class; the same reasoning covers
        // the casts in the overrides below, whose superclass methods return this object or a clone
        // of it.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    @NonNull
    public ImageRequestOptions autoClone() {
        // autoClone locks the options and makes every later setter work on a clone, which is what
        // lets the preset getters hand out one shared instance.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    @NonNull
    public ImageRequestOptions lock() {
        // Returns this instance itself and discards whatever super.lock() returns.
        super.lock();
        return this;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withEnabled(boolean enabled) {
        // The flag goes straight to skipMemoryCache, so withEnabled(true) makes loads bypass the
        // memory cache and withEnabled(false) leaves it in use.
        return new ImageRequestOptions().skipMemoryCache(enabled);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withTimeoutMillis(@IntRange(from = 0L) int timeoutMillis) {
        // Same call as withTimeout: both set the load timeout in milliseconds.
        return new ImageRequestOptions().timeout(timeoutMillis);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withQuality(@IntRange(from = 0L, to = 100L) int quality) {
        // Quality from 0 to 100 used when a bitmap is encoded, for example into the disk cache.
        return new ImageRequestOptions().encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        // A single bitmap transformation, applied through the transform override below.
        return new ImageRequestOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the requested size: 0.5 with a 400 by 300 target loads a 200 by 150 image.
        return new ImageRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withCompressFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        // Format used when encoding bitmaps, such as Bitmap.CompressFormat.PNG.
        return new ImageRequestOptions().encodeFormat(compressFormat);
    }

    @NonNull
    @CheckResult
    public static <T> ImageRequestOptions withOption(@NonNull Option<T> option,
                                              @NonNull T t) {
        // Sets one arbitrary Glide option; the generic signature makes the value's type match the
        // option's type parameter.
        return new ImageRequestOptions().set(option, t);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withFrameDuration(@IntRange(from = 0L) long frameDuration) {
        // Time, in microseconds, of the frame taken from a video source.
        return new ImageRequestOptions().frame(frameDuration);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new ImageRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withDecodeFormat(@NonNull DecodeFormat decodeFormat) {
        // Bitmap config preference for decoding, such as DecodeFormat.PREFER_RGB_565, which uses 2
        // bytes per pixel against 4 for ARGB_8888.
        return new ImageRequestOptions().format(decodeFormat);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withDownsample(@NonNull DownsampleStrategy downsampleStrategy) {
        // Strategy for downsampling the source toward the target size while decoding.
        return new ImageRequestOptions().downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
        // Restricts decoding to the given resource class.
        return new ImageRequestOptions().decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPriority(@NonNull Priority priority) {
        // Priority of the load relative to other queued loads.
        return new ImageRequestOptions().priority(priority);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSignature(@NonNull Key key) {
        // The key joins the cache key, so a new signature makes earlier cached results miss.
        return new ImageRequestOptions().signature(key);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withOverrideSize(@IntRange(from = 0L) int width,
                                                @IntRange(from = 0L) int height) {
        // Overrides the target size: 100 by 100 loads at that size whatever the view measures.
        return new ImageRequestOptions().override(width, height);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final ImageRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequestOptions) super.transform(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Unlike transform, an optional transformation is skipped for resource types it cannot
        // handle rather than failing the load.
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <T> ImageRequestOptions optionalTransform(@NonNull Class<T> resourceClass,
                                                   @NonNull Transformation<T> transformation) {
        return (ImageRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies every option set on other into this instance, or into a copy when auto-cloning is
        // on.
        return (ImageRequestOptions) super.apply(other);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions override(int timeout) {
        // The single value becomes both width and height whatever the parameter is called:
        // override(200) requests 200 by 200.
        return (ImageRequestOptions) super.override(timeout);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fallback(@Nullable Drawable drawable) {
        // The fallback shows when the model passed to load is null.
        return (ImageRequestOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fallback(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions error(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions error(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions timeout(@IntRange(from = 0L) int timeoutMs) {
        return (ImageRequestOptions) super.timeout(timeoutMs);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <T> ImageRequestOptions transform(@NonNull Class<T> resourceClass,
                                                 @NonNull Transformation<T> transformation) {
        // Registers the transformation for the given resource class only.
        return (ImageRequestOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final ImageRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated alias that forwards the same array to the superclass's transforms.
        return (ImageRequestOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean useCache) {
        // Lets source loads run on an unbounded thread pool instead of the default fixed one.
        return (ImageRequestOptions) super.useUnlimitedSourceGeneratorsPool(useCache);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions onlyRetrieveFromCache(boolean cacheOnly) {
        // With true, a load that finds nothing in the caches fails instead of fetching the source.
        return (ImageRequestOptions) super.onlyRetrieveFromCache(cacheOnly);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions useAnimationPool(boolean animate) {
        // Controls whether loads use the executor reserved for animated resources such as GIFs.
        return (ImageRequestOptions) super.useAnimationPool(animate);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions skipMemoryCache(boolean enabled) {
        // The parameter means skip: true bypasses the memory cache.
        return (ImageRequestOptions) super.skipMemoryCache(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Range 0 to 1 by the annotation; withSizeMultiplier above has a worked example.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions override(int width, int height) {
        // Both sizes in pixels; this form lets width and height differ.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions signature(@NonNull Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public <T> ImageRequestOptions set(@NonNull Option<T> option,
                                      @NonNull T t) {
        return (ImageRequestOptions) super.set(option, t);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        return (ImageRequestOptions) super.encodeFormat(compressFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (ImageRequestOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions frame(@IntRange(from = 0L) long frameDuration) {
        return (ImageRequestOptions) super.frame(frameDuration);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Replaces any strategy set earlier, so the last call wins.
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return (ImageRequestOptions) super.format(decodeFormat);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps off Bitmap.Config.HARDWARE, for code that must read or draw their
        // pixels in software.
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions theme(
            @Nullable Resources.Theme theme) {
        // Theme used when resolving drawable resources such as placeholders.
        return (ImageRequestOptions) super.theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions optionalCenterCrop() {
        // Optional variants apply the crop only to resource types that support it, as
        // optionalTransform does.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions optionalCircleCrop() {
        // circleCrop crops the image to a centered circle; the optional form skips unsupported
        // types.
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions centerInside() {
        // centerInside shrinks the image to fit the target when it is larger and leaves smaller
        // images unscaled.
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions dontTransform() {
        // dontTransform clears all transformations and stops Glide adding one from an ImageView's
        // scale type.
        return (ImageRequestOptions) super.dontTransform();
    }
}
