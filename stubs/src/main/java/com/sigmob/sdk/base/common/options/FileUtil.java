package com.sigmob.sdk.base.common.options;

import android.content.Context;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Stand-in for the Sigmob ads SDK's FileUtil: the cache folder (the collector's context's cache dir, else java.io.tmpdir),
 * reading back an object stored there, and deleting a file. Only ad units (BaseAdUnit) are read
 * back, the one kind of object stored this way; anything else, or a missing or unreadable file,
 * reads as null.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static File getCacheDir() {
        Context context = SensorCollector.getInstance().context;
        if (context != null) {
            return context.getCacheDir();
        }
        return new File(System.getProperty("java.io.tmpdir"));
    }

    public static Object readObject(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream stream = new FileInputStream(file);
             ObjectInputStream in = new AdUnitInputStream(stream)) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Resolves no class but BaseAdUnit. */
    private static final class AdUnitInputStream extends ObjectInputStream {

        AdUnitInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            if (!BaseAdUnit.class.getName().equals(desc.getName())) {
                throw new InvalidClassException(desc.getName(), "not an ad unit");
            }
            return super.resolveClass(desc);
        }
    }
}
