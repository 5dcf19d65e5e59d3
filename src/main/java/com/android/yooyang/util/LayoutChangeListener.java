/*
 * Forwards each global layout pass to its KeyboardAdjuster, which also keeps the adjuster
 * reachable while the view tree observer holds this listener.
 */
package com.android.yooyang.util;

import android.view.ViewTreeObserver;

/*package*/ class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final KeyboardAdjuster owner;
    /*package*/ LayoutChangeListener(KeyboardAdjuster owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.adjustLayout();
    }
}
