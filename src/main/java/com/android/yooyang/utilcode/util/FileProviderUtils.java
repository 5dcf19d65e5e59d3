package com.android.yooyang.utilcode.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files shared with other apps (camera, cropper, installer): the shared storage root the app's
 * picture folders live under, a Uri for a file that another app may open, and a plain file copy.
 * From Android 7 on the Uri comes from the app's FileProvider, whose authority is the package
 * name followed by ".fileProvider"; before that it is a file Uri.
 */
public final class FileProviderUtils {

    private static final String AUTHORITY_SUFFIX = ".fileProvider";

    private FileProviderUtils() {
    }

    /** The shared external storage directory. */
    public static File getStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /** Same directory as getStorageRoot. */
    public static File getExternalDir() {
        return getStorageRoot();
    }

    /** Same directory as getStorageRoot. */
    public static File getStorageDir() {
        return getStorageRoot();
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Copies src over dest, creating dest's folder when needed. Returns false when src is null or
     * not a file, or when reading or writing fails.
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
