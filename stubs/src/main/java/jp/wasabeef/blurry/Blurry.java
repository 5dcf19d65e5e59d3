/*
 * Stand-in for Blurry 2.x (jp.wasabeef.blurry.Blurry): captures a view into a down-sampled
 * bitmap, blurs it with a box blur and puts it into an ImageView, optionally off the main thread.
 */
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class Blurry {

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        private int radius = 25;
        private int sampling = 1;
        private boolean async;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        public Composer async() {
            this.async = true;
            return this;
        }

        public ImageComposer capture(View capture) {
            return new ImageComposer(context, capture, radius, sampling, async);
        }
    }

    public static class ImageComposer {
        private final Context context;
        private final View capture;
        private final int radius;
        private final int sampling;
        private final boolean async;

        ImageComposer(Context context, View capture, int radius, int sampling, boolean async) {
            this.context = context;
            this.capture = capture;
            this.radius = radius;
            this.sampling = Math.max(1, sampling);
            this.async = async;
        }

        /** Draws the captured view (it must be laid out), blurs it and shows it in target. */
        public void into(final ImageView target) {
            final Bitmap source = drawDownSampled(capture, sampling);
            if (source == null) {
                return;
            }
            if (!async) {
                target.setImageDrawable(new BitmapDrawable(context.getResources(), blur(source, radius)));
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurred = blur(source, radius);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            target.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
                        }
                    });
                }
            }, "Blurry").start();
        }
    }

    static Bitmap drawDownSampled(View view, int sampling) {
        int width = view.getWidth() / sampling;
        int height = view.getHeight() / sampling;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        view.draw(canvas);
        return bitmap;
    }

    /** Two passes of a separable box blur (horizontal then vertical), per ARGB channel. */
    static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // This stub blurs with two rounds of running box averages in plain Java, unlike Blurry,
        // which blurs with RenderScript and falls back to a stack blur, so the same radius gives a
        // somewhat different softness here.
        if (radius > 0) {
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 2; pass++) {
                boxPass(pixels, tmp, w, h, radius, true);
                boxPass(tmp, pixels, w, h, radius, false);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One running-sum box average of size 2r+1 along rows (horizontal) or columns, edges clamped. */
    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, len) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int add = in[base + clamp(i + r + 1, len) * step];
                int sub = in[base + clamp(i - r, len) * step];
                sa += (add >>> 24) - (sub >>> 24);
                sr += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                sb += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
