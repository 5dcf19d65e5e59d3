package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * UpImageTextView with a large icon, used for the picture choices of the search filter.
 */
public class UpLargeImageTextView extends UpImageTextView {

    public UpLargeImageTextView(Context context) {
        super(context);
    }

    public UpLargeImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpLargeImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int iconSizeDp() {
        return 60;
    }
}
