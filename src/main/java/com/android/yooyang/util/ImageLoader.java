package com.android.yooyang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails of local pictures (album paths, pictures of cards not yet uploaded) into
 * ImageViews, scaled down to the size asked for. Bitmaps are kept in a memory cache and in a disk
 * cache under the app cache directory. Requests run one at a time, in the order they were made:
 * the worker decodes the head of taskQueue and hands the bitmap to BitmapLoadHandler, which shows
 * it if the view still waits for that path and starts the next request.
 */
public class ImageLoader {

    private static final int MSG_BITMAP_LOADED = 2;
    private static final int FADE_DURATION = 200;
    private static final long DISK_CACHE_BYTES = 10 * 1024 * 1024;

    private static ImageLoader instance;

    private final Context context;
    private final BitmapLruCache memoryCache;
    private final ImageDiskCache diskCache;
    private final BitmapLoadHandler handler;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Requests waiting or loading, oldest first; only touched on the main thread. */
    final LinkedList<ImageLoadTask> taskQueue = new LinkedList<>();
    /** The request last handed to the worker, or null when none is left. */
    ImageLoadTask nextRequest;
    /** True while the worker is idle. */
    boolean ready = true;
    /** Whether the next bitmap shown fades in. */
    boolean fadeIn;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        this.memoryCache = new BitmapLruCache(this, maxMemory / 8);
        this.diskCache = ImageDiskCache.open(this.context,
                new File(this.context.getCacheDir(), "thumbnails"), DISK_CACHE_BYTES);
        this.handler = new BitmapLoadHandler(this);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    public void display(ImageView imageView, String path, int placeholder, int width, int height) {
        loadImage(imageView, path, placeholder, width, height, true);
    }

    public void displayImage(ImageView imageView, String path, int placeholder, int width, int height) {
        loadImage(imageView, path, placeholder, width, height, true);
    }

    public void loadImage(ImageView imageView, String path, int placeholder, int width, int height) {
        loadImage(imageView, path, placeholder, width, height, true);
    }

    /**
     * Shows the cached bitmap at once when there is one; otherwise shows the placeholder (0 for
     * none) and queues the request. The view's tag is set to the path, so a reused view only gets
     * the bitmap of the last path asked for it.
     */
    public void loadImage(ImageView imageView, String path, int placeholder, int width, int height, boolean fadeIn) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(path);
        if (path == null || path.length() == 0) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        Bitmap cached = memoryCache.get(cacheKey(path, width, height));
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        } else {
            imageView.setImageDrawable(null);
        }
        this.fadeIn = fadeIn;
        taskQueue.add(new ImageLoadTask(imageView, path, width, height));
        if (ready) {
            loadNext();
        }
    }

    /** Hands the head of the queue to the worker; called when the worker is idle. */
    void loadNext() {
        nextRequest = taskQueue.peek();
        if (nextRequest == null) {
            return;
        }
        ready = false;
        worker.execute(new LoadRunnable(nextRequest));
    }

    static void showBitmap(ImageLoader imageLoader, ImageView imageView, Bitmap bitmap, boolean fadeIn) {
        if (!fadeIn) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        Drawable[] layers = new Drawable[]{
                new ColorDrawable(Color.TRANSPARENT),
                new BitmapDrawable(imageLoader.context.getResources(), bitmap)
        };
        TransitionDrawable drawable = new TransitionDrawable(layers);
        imageView.setImageDrawable(drawable);
        drawable.startTransition(FADE_DURATION);
    }

    private static String cacheKey(String path, int width, int height) {
        return path + "_" + width + "x" + height;
    }

    /** Runs on the worker thread: memory cache, then disk cache, then the source itself. */
    private Bitmap load(ImageLoadTask task) {
        String key = cacheKey(task.url, task.width, task.height);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        if (diskCache != null) {
            bitmap = diskCache.get(key);
        }
        if (bitmap == null) {
            try {
                bitmap = decode(readSource(task.url), task.width, task.height);
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                Logger2.debug("ImageLoader cannot load " + task.url + ": " + e);
                return null;
            }
            if (bitmap != null && diskCache != null) {
                diskCache.put(key, bitmap);
            }
        }
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    private byte[] readSource(String path) throws IOException {
        InputStream in;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            in = connection.getInputStream();
        } else if (path.startsWith("content://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("no stream for " + path);
            }
        } else if (path.startsWith("file://")) {
            in = new FileInputStream(Uri.parse(path).getPath());
        } else {
            in = new FileInputStream(path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes with the largest power-of-two sample size that keeps both sides at least as asked. */
    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width
                    && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    static class ImageLoadTask {
        final ImageView imageView;
        final String url;
        final int width;
        final int height;

        ImageLoadTask(ImageView imageView, String url, int width, int height) {
            this.imageView = imageView;
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    /** Always answers with a what == 2 message, the bitmap or null, so the queue moves on. */
    private class LoadRunnable implements Runnable {
        private final ImageLoadTask task;

        LoadRunnable(ImageLoadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            Bitmap bitmap = load(task);
            Message message = handler.obtainMessage(MSG_BITMAP_LOADED, bitmap);
            handler.sendMessage(message);
        }
    }
}
