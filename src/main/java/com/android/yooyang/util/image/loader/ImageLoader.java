/*
 * Static facade over Glide: it exposes the photo cache directories, the Glide singleton, request
 * managers for a context, activity, fragment or view cast to GlideRequests, and test hooks that
 * replace or clear the singleton.
 */
package com.android.yooyang.util.image.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class ImageLoader {

    /**
     * Private so the class is used only through its static methods.
     */
    private ImageLoader() {

    }

    @Nullable
    public static File getCacheFile(@NonNull Context context, @NonNull String file) {
        // Glide's cache directory under the given name, or null when Glide cannot get a cache
        // directory.
        return Glide.getPhotoCacheDir(context, file);
    }

    @Nullable
    public static File getCacheDirectory(@NonNull Context context) {
        // Glide's default photo cache directory, or null when none is available.
        return Glide.getPhotoCacheDir(context);
    }

    @NonNull
    public static GlideRequests withRequests(@NonNull Context context) {
        // The cast succeeds only when Glide's request manager for this context is a GlideRequests.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static Glide with(@NonNull Context context) {
        // Returns the Glide singleton, not a request manager as the other with overloads do.
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setRequestManager(Glide requestManager) {
        // Replaces the Glide singleton with the given instance; setup instead builds one from a
        // GlideBuilder.
        Glide.init(requestManager);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setup(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        // Loads started through the activity and fragment overloads follow that host's lifecycle.
        return (GlideRequests) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
