/*
 * Shows a caller-supplied view in a full-width PopupWindow and dismisses it when the user lifts a
 * finger outside a chosen child. showPopupWindowAnimationFronBottom stores its popup in the shared
 * field that cancel and isShow read. showPopupWindow keeps its popup in a local variable, so those
 * two methods see only the bottom popup. Both variants anchor to the activity's decor view when
 * the context is an Activity.
 */
package com.android.yooyang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.android.yooyang.R;

public class MPopWindow {

    /**
     * Null until showPopupWindowAnimationFronBottom runs; each call replaces it.
     */
    PopupWindow mPopupWindow = null;

    public void cancel() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShow() {
        if (null != mPopupWindow) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    /**
     * showAtLocation uses the anchor only for its window token, so the activity's decor view is
     * preferred; other contexts fall back to a view inside the popup content.
     */
    private static View anchorFor(Context context, View fallback) {
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        }
        return fallback;
    }

    public void showPopupWindow(Context context, final View view, final int id) {

        final PopupWindow mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.showAtLocation(anchorFor(context, (View) view.findViewById(id)), Gravity.CENTER_HORIZONTAL, 0, 0);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Touch y is relative to view, as are the child's top and bottom. With top 200 and
                // bottom 600, a release at y 100 or 700 dismisses and one at 300 does not.
                // Returning true consumes every touch on the root.
                int height = view.findViewById(id).getTop();
                int bottom = view.findViewById(id).getBottom();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        mPopupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void showPopupWindowAnimationFronBottom(final Context context, final View view, final int animViewId, final int contentId) {

        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.showAtLocation(anchorFor(context, view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.findViewById(animViewId).startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        view.findViewById(contentId).startAnimation(AnimationUtils.loadAnimation(context, R.anim.slid_in_bottom));
        mPopupWindow.setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only releases above the content's top dismiss. With top 300, a release at y 100
                // closes the popup and one at y 500 keeps it.
                int height = view.findViewById(contentId).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        mPopupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }
}
