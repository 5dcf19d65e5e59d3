/*
 * Shrinks an activity's content view to the visible window height while the soft keyboard covers
 * more than a quarter of the root view, and restores full height otherwise. attach creates an
 * instance that registers a LayoutChangeListener, and every global layout pass then calls
 * adjustLayout. The view tree observer holds the listener, and the listener holds the adjuster, so
 * callers need not keep a reference. Call attach after the content view is set, because the
 * constructor reads child 0 of android.R.id.content.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 键盘弹出，页面顶起布局
 */
public class KeyboardAdjuster {

    private View contentView;

    private int lastVisibleHeight;

    private FrameLayout.LayoutParams contentParams;

    private KeyboardAdjuster(Activity activity) {
        FrameLayout container = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = container.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void adjustLayout() {

        int visibleHeight = getVisibleHeight();

        // The method acts only when the visible height has changed. requestLayout triggers another
        // global layout, and this check stops that pass from resizing again.
        if(visibleHeight != lastVisibleHeight){

            int rootViewHeight = contentView.getRootView().getHeight();

            int keyboardHeight = rootViewHeight - visibleHeight;
            // For a root of 2000 px and a visible height of 1200, the keyboard is 800 > 500, so
            // the height becomes 1200. For a visible height of 1900, the keyboard is 100 ≤ 500, so
            // the view gets the full 2000.
            if(keyboardHeight > rootViewHeight/4){
                contentParams.height = rootViewHeight - keyboardHeight;
            }else {
                contentParams.height = rootViewHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }


    private int getVisibleHeight(){

        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        return (rect.bottom - rect.top);
    }

    public static void attach(Activity activity){
        new KeyboardAdjuster(activity);
    }
}
