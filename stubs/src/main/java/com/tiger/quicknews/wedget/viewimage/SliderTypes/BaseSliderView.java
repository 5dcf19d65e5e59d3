/*
 * Stand-in for the base slide of the image slider vendored under com.tiger.quicknews (a copy of
 * the AndroidImageSlider library): one page of a SliderLayout, which builds its own view, loads
 * its image and reports taps to an OnSliderClickListener. The app reaches it under the
 * obfuscated name f.m.a.a.a.a.e_2.
 */
package com.tiger.quicknews.wedget.viewimage.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private String description;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getDescription() {
        return description;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    /** The page's view; SliderLayout asks for it each time the page is shown. */
    public abstract View getView();

    /** Loads the slide's image into target; a slide with an image overrides it. */
    protected void loadImage(ImageView target) {
    }

    /** Makes a tap on v report this slide to the click listener. */
    protected void bindClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
    }
}
