package com.android.yooyang.utilcode.util;

import android.content.Context;

import com.android.yooyang.util.UiUtils;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its size for the settings screen, and clearing it (internal and external cache
 * folders).
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** Size of the cache folders in megabytes with one decimal, e.g. "12.3M". */
    public static String getCacheSize() {
        Context context = UiUtils.getAppContext();
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }

    /** Deletes everything inside the cache folders. */
    public static void clearAppCache() {
        Context context = UiUtils.getAppContext();
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
