package com.android.yooyang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 磁盘缓存类，文件命名规则:cache_filename
 */
public class ImageDiskCache {

    /**
     * Every file built by buildPath starts with this prefix followed by the URL-encoded key, so
     * cache files share one name pattern.
     */
    private static final String cachePrefix = "cache_";
    /** The directory to store cache files */
    private final File directory;
    private static final int initialCapacity = 32;
    private static final float loadFactor = 0.75f;
    /** Maximum number of entries before initiating trim */
    private final int maxEntries = 64;
    /**
     * Always set from entries.size() after a change, never counted up or down by hand.
     */
    private int entryCount = 0;
    private static final int trimBatchSize = 4;
    /** Maximum total cache size in bytes before trim */
    private long maxBytes = 5 * 1024 * 1024;
    /**
     * Sum of file lengths as measured when each entry was added. Files are not re-measured later.
     */
    private int totalBytes = 0;
    /**
     * The file entry is stored as an access ordered LRU
     * linked hash map
     */
    private final Map<String, String> entries;
    /**  Default format for files written to the cache */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /** Default quality for files written to the cache */
    private int compressQuality = 70;
    /** Buffer size used when streaming files to and from the cache */
    private final int bufferSize = 4096;

    /** Used only by the open method */
    private ImageDiskCache(File directory, long maxBytes) {
        // The third argument, true, makes the map access-ordered: each get moves the key to the
        // tail, so iteration starts at the least recently used entry. Steps that need several map
        // calls lock on entries.
        this.entries = Collections.synchronizedMap(
                new LinkedHashMap<String, String>(
                        initialCapacity,
                        loadFactor,
                        true
                )
        );
        this.directory = directory;
        this.maxBytes = maxBytes;
    }

    /**
     * Open an ImageDiskCache
     *
     * @param directory Directory to store cached files
     * @param maxBytes The maximum cache size in bytes before the cache is trimmed
     * @return the ImageDiskCache or <code>null</code> if the <code>directory</code> cannot be created,
     *         or is not writable
     */
    public static ImageDiskCache open(Context context, File directory, long maxBytes) {
        // mkdir creates only the last directory level. If a parent is missing, the isDirectory
        // check below fails and open returns null.
        if(!directory.exists()){
            directory.mkdir();
        }
        if (directory.isDirectory() && directory.canWrite()) {
            return new ImageDiskCache(directory, maxBytes);
        }
        else {
            return null;
        }
    }

    /** Trim the cache if needed */
    private void trimToSize() {
        // Trim the cache
        for (int i = 0; (i < trimBatchSize && (entryCount > maxEntries || totalBytes > maxBytes)); i++) {
            // The head of the access-ordered map is the least recently used entry, so it is
            // evicted first.
            Map.Entry<String, String> entry = entries.entrySet().iterator().next();
            String key = entry.getKey();
            String filename = entry.getValue();
            File file = new File(filename);
            // The length is read before the delete, because a deleted file reports length 0.
            long length = file.length();
            entries.remove(key);
            file.delete();
            entryCount = entries.size();
            totalBytes -= length;
        }
    }

    /** Retrieve a bitmap from the disk cache */
    public Bitmap get(String key) {
        // The lookup and the possible addEntry run as one step under the map's lock.
        synchronized (entries) {
            try {
                String filename = entries.get(key);
                if (filename == null) {
                    // A file already on disk but not yet indexed, such as one left from an earlier
                    // run, is added to the index on first access.
                    filename = buildPath(directory, key);
                    File file = new File(filename);
                    if (file.exists()) {
                        addEntry(key, filename);
                    }
                    else {
                        return null;
                    }
                }
                // An out-of-memory error while decoding returns null instead of crashing, the same
                // result as a missing key.
                return BitmapFactory.decodeFile(filename);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    /** Write a bitmap into the disk cache */
    public void put(String key, Bitmap bitmap) {
        synchronized (entries) {
            // An existing key is never overwritten. The bitmap is written only when the key is
            // absent.
            if (entries.get(key) == null) {
                try {
                    String filename = buildPath(directory, key);
                    // The entry is recorded only when compress reports success. An IOException
                    // records nothing.
                    if (writeBitmap(bitmap, filename)) {
                        addEntry(key, filename);
                        // Runs after addEntry, so the new file counts toward the limits. Example:
                        // a 65th entry is over maxEntries = 64, so one entry is evicted and the
                        // count returns to 64.
                        trimToSize();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Joins the key straight onto the app cache directory. Unlike buildPath, it adds no prefix and
     * does no encoding.
     */
    public static File cacheFileFor(Context context, String uniqueKey) {
        File dir = context.getCacheDir();
        String path = dir.getPath();
        File file = new File(path + File.separator + uniqueKey);
        return file;
    }

    public String pathFor(String key) {
        return buildPath(directory, key);
    }

    /**
     * Add an entry to the cache
     * Assumes you are already synchronized on <code>entries</code>
     *
     * @param key the cache key
     * @param filename the filename used to store the cache file
     */
    private void addEntry(String key, String filename) {
        entries.put(key, filename);
        entryCount = entries.size();
        File file = new File(filename);
        totalBytes += file.length();
    }

    public boolean contains(String key) {
        // Like get, this adds files that exist on disk but are missing from the index.
        synchronized (entries) {
            if(entries.containsKey(key)) {
                return true;
            } else {
                String filename = buildPath(directory, key);
                File file = new File(filename);
                if (file.exists()) {
                    addEntry(key, filename);
                    return true;
                }
                else {
                    return false;
                }
            }
        }
    }

    /**
     * Delete all files in the cache
     */
    public void clear() {
        // The files are removed and the entries map, entryCount and totalBytes are reset.
        synchronized (entries) {
            deleteFiles(directory);
            entries.clear();
            entryCount = entries.size();
            totalBytes = 0;
        }
    }

    public static void clearCache(Context context, String uniqueKey) {
        File cacheFile = cacheFileFor(context, uniqueKey);
        deleteFiles(cacheFile);
    }

    /** Delete the files stored in the cache */
    private static void deleteFiles(File parent) {
        // listFiles returns null when parent is not a directory or cannot be read.
        File[] files = parent.listFiles(cacheFileFilter);
        // The directory may not exist
        if (files == null) {
            return;
        }
        // Delete the cached files
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }

    /** Filter for the cache files */
    private static final FilenameFilter cacheFileFilter = new CacheFileFilter();

    /** Build a path to a file in the cache */
    public static String buildPath(File parent, String key) {
        try {
            // '*' is stripped and the rest is URL-encoded so the key forms a single file name.
            // Example: "a/b*c" becomes "cache_a%2Fbc". Keys that differ only by '*' share one
            // file.
            String filename = parent.getAbsolutePath() + File.separator +
                    cachePrefix +
                    URLEncoder.encode(key.replace("*", ""), "UTF-8");
            return filename;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            return null;
        }
    }

    /** Change the type of compression used for cached files */
    public void setCompressOptions(Bitmap.CompressFormat format, int quality) {
        compressFormat = format;
        // The quality goes straight to Bitmap.compress, which expects 0–100 and ignores it for
        // lossless formats.
        compressQuality = quality;
    }

    /** Write a bitmap to a file */
    private boolean writeBitmap(Bitmap bitmap, String filename) throws IOException, FileNotFoundException {
        FilterOutputStream out = null;
        try {
            // Closing in finally flushes the buffer to disk and also releases the file when
            // compress throws.
            out = new BufferedOutputStream(new FileOutputStream(filename), bufferSize);
            return  bitmap.compress(compressFormat, compressQuality, out);
        }
        finally {
            if(out != null) {
                out.close();
            }
        }
    }
}
