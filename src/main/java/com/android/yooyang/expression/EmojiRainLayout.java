/*
 * A FrameLayout that rains emoji images down the screen in timed waves. start() first fills a pool
 * of ImageViews that cycle through the added drawables. An Rx interval then emits
 * totalDuration/interval ticks, and each tick expands into emojiCount drop requests. Each request
 * takes a view from the pool, requests that get no view are dropped, and on the main thread each
 * view gets a fall animation whose listener returns it to the pool. At least one emoji must be
 * added before start(), and stop() ends further ticks.
 */
package com.android.yooyang.expression;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Emoji rain.
 */
public class EmojiRainLayout extends FrameLayout {

    private static final float MIN_SCALE = 0.25f;
    private static final int DEFAULT_COUNT = 6;
    private static final int DEFAULT_DURATION = 8000;
    private static final int DEFAULT_FALL_DURATION = 2400;
    private static final int DEFAULT_INTERVAL = 500;
    /**
     * Static, so every constructed layout overwrites it with 24dp converted by its own display
     * metrics.
     */
    private static int emojiSize;

    private CompositeSubscription subscriptions;

    private int screenHeight;
    /**
     * Package-private so PoolAcquireMapper and RainAnimationListener can acquire and release
     * views; it holds only idle views, which are already children of this layout.
     */
    Pools.SynchronizedPool<ImageView> pool;
    private List<Drawable> emojis;

    /**
     * Number of drops per tick, not the number of distinct drawables (that is emojis.size());
     * IndexRangeMapper reads it on every tick.
     */
    int emojiCount;

    /**
     * totalDuration, fallDuration and interval are milliseconds; interval must be positive because
     * start() divides by it.
     */
    private int totalDuration;
    private int fallDuration;
    private int interval;


    public EmojiRainLayout(Context context) {
        this(context, null);
    }

    public EmojiRainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiRainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emojiSize = dpToPx(24);

        // In the layout preview, readAttributes is skipped, so subscriptions and emojis stay null
        // there.
        if (isInEditMode()) return;
        readAttributes(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setEmojiCount(int emojiCount) {
        this.emojiCount = emojiCount;
    }

    /**
     * This {@link Pools.SynchronizedPool} lets emoji views be reused instead of
     * allocated for every drop. Its size is estimated from the emoji count,
     * the fall duration and the start interval.
     */
    private void fillPool() {
        // This local shadows the field and counts distinct drawables, not drops per tick.
        int emojiCount = emojis.size();
        if (emojiCount == 0) {
            throw new IllegalStateException("There are no emojis");
        }

        // Views that are still falling are not in the old pool, so they stay children, and when
        // they land they are released into whatever pool the field holds then.
        recycleViews();
        // Sized for about fallDuration/interval ticks of drops in flight, with 25% margin; with
        // the defaults, 6 * 1.25 * 2400 / 500 = 36 views.
        int view_count = (int) ((float) (this.emojiCount) * 1.25f * fallDuration / interval);
        pool = new Pools.SynchronizedPool<>(view_count);

        for (int i = 0; i < view_count; i++) {
            // Cycles through the drawables, so with 3 emojis the views get drawables 0, 1, 2, 0,
            // 1, ...
            ImageView view = createEmojiView(emojis.get(i % emojiCount));
            addView(view, 0);
            pool.release(view);
        }
    }

    private void recycleViews() {
        if (pool == null) return;

        // Drains the pool, since acquire() returns null once it is empty.
        while (true) {
            ImageView view = pool.acquire();
            if (view == null) break;
            removeView(view);
        }
    }


    /**
     * @param fallDuration the fall duration
     */
    public void setFallDuration(int fallDuration) {
        this.fallDuration = fallDuration;
    }


    /**
     * Start rain
     */
    public void start() {
        fillPool();
        RandomUtil.setSeed(7);
        // Read on each start and used in startFall as the absolute distance each emoji travels.
        screenHeight = getScreenHeight();

        // With the defaults this is 8000/500 = 16 ticks of 6 requests. When the pool runs dry,
        // acquire yields null and the filter drops the request, so drops are skipped rather than
        // queued. Switching to the main thread is needed only before startFall touches the views.
        Subscription subscription = Observable.interval(interval, TimeUnit.MILLISECONDS)
                .take(totalDuration / interval)
                .flatMap(new IndexRangeMapper(this))
                .map(new PoolAcquireMapper(this))
                .filter(new NonNullViewFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmojiRainSubscriber(this));

        // Kept so stop() can unsubscribe this chain.
        subscriptions.add(subscription);
    }

    /**
     * Stop raining
     */
    public void stop() {
        // clear() unsubscribes but leaves the composite usable for a later start(); animations
        // already running still finish and release their views.
        subscriptions.clear();
    }

    /**
     * Add emojis for raining
     *
     * @param bitmap different emojis
     */
    public void addEmoji(Bitmap bitmap) {
        // Drawables are only read when fillPool builds views, so emojis added after start() appear
        // from the next start().
        emojis.add(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Remove all added emojis
     */
    public void clearEmojis() {
        emojis.clear();
    }

    private ImageView createEmojiView(Drawable drawable) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawable);
        int size = emojiSize;
        LayoutParams params = new LayoutParams(size, size);
        // A random horizontal offset between 50 and 349 dp, fixed for the life of the view.
        params.leftMargin = CommonUtil.dpToPx(getContext(), new Random().nextInt(300) + 50);
        // A negative top margin of one emoji height keeps idle views just above the visible top
        // edge.
        params.topMargin = -size;
        Logger2.d("width is" + size + "leftMargin" + params.leftMargin);
        view.setLayoutParams(params);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // High elevation draws the emoji above its siblings on API 21 and later.
            view.setElevation(100);
        }
        return view;
    }

    public void addEmoji(Drawable drawable) {
        emojis.add(drawable);
    }

    /**
     * @param resId drawable resource of the emoji
     */
    public void addEmoji(@DrawableRes int resId) {
        emojis.add(ContextCompat.getDrawable(getContext(), resId));
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        // The getInteger indices below are positions in this styleable array (0 fall duration, 1
        // interval, 2 total duration, 3 count), so reordering its attributes changes which value
        // each one reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmojiRainLayout);

        // Created here rather than at declaration, so both stay null in edit mode.
        subscriptions = new CompositeSubscription();
        emojis = new ArrayList<Drawable>();
        emojiCount = a.getInteger(3, DEFAULT_COUNT);
        totalDuration = a.getInteger(2, DEFAULT_DURATION);
        fallDuration = a.getInteger(0, DEFAULT_FALL_DURATION);
        interval = a.getInteger(1, DEFAULT_INTERVAL);

        a.recycle();
    }

    void startFall(ImageView view) {
        // X moves to a random offset measured in view widths; Y moves from the resting position
        // down by screenHeight pixels, which takes it past the bottom.
        TranslateAnimation fall = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, RandomUtil.nextFloatAround(0, 5),
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.ABSOLUTE, screenHeight);

        float durationMultiplier = RandomUtil.nextFloatAround(1f, .25f);
        // Each fall varies in speed; a multiplier of 1.2 with the default gives 2400 * 1.2 = 2880
        // ms.
        fall.setDuration((int) (fallDuration * durationMultiplier));
        // Returning the view to the pool when the animation ends is what makes it available for a
        // later tick.
        fall.setAnimationListener(new RainAnimationListener(this, view));
        view.startAnimation(fall);
    }

    private int dpToPx(float dp) {
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // size.y is the display height in pixels, used as the fall distance.
        windowManager.getDefaultDisplay().getSize(size);
        return size.y;
    }
}
