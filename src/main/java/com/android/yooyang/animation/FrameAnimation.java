/*
 * Plays a frame-by-frame animation on an ImageView. The constructor reads an array resource of
 * drawable IDs. start() builds an interval Observable that emits one tick per frame;
 * FrameDrawableMapper turns each tick into a drawable, and FrameImageSubscriber shows it on the
 * main thread. AnimationStartAction and the subscriber report the start and the end to the
 * listener. stop() unsubscribes.
 */
package com.android.yooyang.animation;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ArrayRes;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FrameAnimation {
    private int frameIntervalMs;
    int[] frameIds;
    ImageView imageView;
    AnimationListener listener;
    private Subscription subscription;

    private FrameAnimation() {
    }

    public FrameAnimation(ImageView imageView, @ArrayRes int arrayResId, int frameIntervalMs) {
        this.imageView = imageView;
        this.frameIds = loadFrameIds(imageView.getResources(), arrayResId);
        this.frameIntervalMs = frameIntervalMs;
    }

    private int[] loadFrameIds(Resources resources, @ArrayRes int arrayId) {
        TypedArray ta = resources.obtainTypedArray(arrayId);
        int[] frameIds = new int[ta.length()];
        for (int i = 0; i < frameIds.length; i++) {
            // An entry that is not a resource becomes -1, the default passed to getResourceId.
            frameIds[i] = ta.getResourceId(i, -1);
        }
        // The TypedArray is recycled only after every ID has been copied out of it.
        ta.recycle();
        return frameIds;
    }

    public void start() {
        // interval emits 0, 1, 2 and so on, with the first tick after one interval. With three
        // frames at 100 ms, frames show at 100, 200 and 300 ms, then the stream completes.
        // take(length) keeps each tick a valid index. Only the latest subscription is stored.
        this.subscription = Observable.interval((long) this.frameIntervalMs, TimeUnit.MILLISECONDS)
                .take(this.frameIds.length)
                .map(new FrameDrawableMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new AnimationStartAction(this))
                .subscribe(new FrameImageSubscriber(this));
    }

    /**
     * AnimationStartAction reads the listener at subscription time, so set it before calling
     * start() to get the start event.
     */
    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * After unsubscribing, no onCompleted is delivered, so a stopped animation does not report
     * onAnimationEnd.
     */
    public void stop() {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }
}
