package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around a banner that reports every touch passing through it to a BannerTouchEvent before
 * handing it on to its children, so an owner can pause auto scrolling while the banner is held.
 */
public class BannerView extends FrameLayout {

    public interface BannerTouchEvent {
        void invoke(MotionEvent ev);
    }

    private BannerTouchEvent bannerTouchEvent;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBannerTouchEvent(BannerTouchEvent bannerTouchEvent) {
        this.bannerTouchEvent = bannerTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (bannerTouchEvent != null) {
            bannerTouchEvent.invoke(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
