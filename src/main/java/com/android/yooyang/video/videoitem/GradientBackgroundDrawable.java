/*
 * A GradientDrawable subclass that adds no behaviour. Both constructors pass their arguments
 * straight to the parent.
 */
package com.android.yooyang.video.videoitem;

import android.graphics.drawable.GradientDrawable;

public class GradientBackgroundDrawable extends GradientDrawable {
    public GradientBackgroundDrawable() {
        super();
    }

    public GradientBackgroundDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }
}
