/*
 * Base activity that styles the status bar after every setContentView overload, on API 23 and up,
 * unless isFullScreen is true. The bar is made transparent or translucent, the first content
 * child's background is wrapped in a StatusBarDrawable of getStatusBarColor, and the icons turn
 * dark, with an extra call on MIUI. Subclasses steer this through the hook methods. A child that
 * does not fit system windows but wants adjust-resize gets a KeyboardResizeListener, which is
 * removed in onDestroy; pause and resume are also reported to MobclickAgent.
 */
package com.android.yooyang.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.android.yooyang.util.MiuiUtils;
import com.android.yooyang.utilcode.util.BarUtils;
import com.android.yooyang.view.StatusBarDrawable;
import com.umeng.analytics.MobclickAgent;

public abstract class WhiteStatusBaseActivity extends BaseActivity {
    /**
     * Set only by setStatusBarStyle, and only when the adjust-resize path applies; null otherwise.
     */
    private KeyboardResizeListener onGlobalLayoutListener;

    private boolean isBiggerMIUIV6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for any setContentView call, which
        // reads it through setStatusBarIconColorLight.
        isBiggerMIUIV6 = MiuiUtils.isMiui();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyContentChildObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBarStyle();
    }

    /**
     * 设置content，不设置状态栏样式
     *
     * @param layoutResID 布局资源 id
     */
    public void setHotTopicContentView(@LayoutRes int layoutResID) {
        // Calls the base setContentView directly, skipping this class's override, so no status bar
        // styling runs and no keyboard listener is attached.
        super.setContentView(layoutResID);
    }

    /**
     * 销毁全局监听
     */
    private void destroyContentChildObserver() {
        if (onGlobalLayoutListener == null) {
            return;
        }

        // The listener is only created on API 23 and up, so this API 19 check never skips a
        // registered one.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup contentViewGroup = (ViewGroup) findViewById(android.R.id.content);
            if (contentViewGroup != null && contentViewGroup.getChildCount() > 0) {
                View childAt = contentViewGroup.getChildAt(0);
                childAt.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    }

    protected void setStatusBarIconColor(boolean isLightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (isLightMode) {
            setStatusBarIconColorLight();
        } else {
            setStatusBarIconColorGray();
        }
    }

    /**
     * 状态栏图标为浅色
     */
    @TargetApi(23)
    private void setStatusBarIconColorGray() {
        // setSystemUiVisibility replaces the whole mask and keeps only layout-fullscreen; the
        // light-status-bar flag is dropped, which gives light icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (isBiggerMIUIV6) {
            MiuiUtils.setStatusBarDarkMode(getWindow(), false);
        }
    }

    /**
     * 状态栏图标为深色（兼容 MIUI）
     */
    @TargetApi(23)
    private void setStatusBarIconColorLight() {
        // Adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark icons for a light bar; because
        // the mask is replaced in full, it also drops LAYOUT_STABLE set by setStatusBarStyle.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (isBiggerMIUIV6) {
            MiuiUtils.setStatusBarDarkMode(getWindow(), true);
        }
    }

    /**
     * 设置statusbar 的 样式
     * 可以重写   isFullScreen  、 getStatusBarColor   、isFitsSystemWindows  、 isStatusBarTransparent
     */
    protected void setStatusBarStyle() {
        // Full-screen screens keep the window untouched and get no background drawable or keyboard
        // listener.
        if (isFullScreen()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        Window window = getWindow();
        int statusBarColor = getStatusBarColor();
        boolean isTransparent = isStatusBarTransparent();
        ViewGroup contentViewGroup = (ViewGroup) findViewById(android.R.id.content);

        //windowFlag
        if (isTransparent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The transparent path clears translucent status, lets content lay out under the bar,
            // and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs to take
            // effect; the visible colour then comes from the content drawable.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (contentViewGroup != null && contentViewGroup.getChildCount() > 0) {
            View childAt = contentViewGroup.getChildAt(0);
            boolean isFitsSystemWindows = isFitsSystemWindows();
            childAt.setFitsSystemWindows(isFitsSystemWindows);
            Drawable oldBackground = childAt.getBackground();
            // The drawable is handed the view's previous background together with statusBarColor
            // and the status-bar height.
            StatusBarDrawable drawable = new StatusBarDrawable(statusBarColor, oldBackground, BarUtils.getStatusBarHeight());
            drawable.setFitsSystemWindows(isFitsSystemWindows);
            childAt.setBackground(drawable);
            // 非 fitsSystemWindows 时手动处理 adjustResize
            if (!isFitsSystemWindows && isAdjustResize()) {
                onGlobalLayoutListener = new KeyboardResizeListener(childAt);
                childAt.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }

        // Always ends with dark icons; subclasses that want light icons call
        // setStatusBarIconColor(false) after content is set.
        setStatusBarIconColorLight();
    }

    /**
     * 是否全屏
     *
     * @return default false
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * isFitsSystemWindows
     *
     * @return default true
     */
    public boolean isFitsSystemWindows() {
        return true;
    }


    /**
     * adjust resize
     *
     * @return default false
     */
    public boolean isAdjustResize() {
        // Read only when isFitsSystemWindows returns false; returning true then attaches
        // KeyboardResizeListener.
        return false;
    }

    /**
     * status bar color
     *
     * @return default @ColorInt white
     */
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Is status bar is transparent
     *
     * @return default true
     */
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBarStyle();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setStatusBarStyle();
    }

    /**
     * Resizes the target view to the visible window area when the soft keyboard opens, and back to
     * the root height, less any navigation bar, when it closes.
     */
    private static final class KeyboardResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View targetView;
        private int lastVisibleHeight;
        private Rect visibleFrame;

        private KeyboardResizeListener(View targetView) {
            visibleFrame = new Rect();
            this.targetView = targetView;
        }

        @Override
        public void onGlobalLayout() {
            this.targetView.getWindowVisibleDisplayFrame(this.visibleFrame);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            int statusHeight = BarUtils.getStatusBarHeight();
            // Visible frame height plus the status bar: with a 1920-pixel root, a 60-pixel bar and
            // a 1000-pixel frame, this is 1060.
            int usableHeightNow = (visibleFrame.bottom - visibleFrame.top) + statusHeight;
            // Only a change acts, which also keeps the requestLayout below from looping through
            // further identical callbacks; lastVisibleHeight starts at 0, so the first pass always
            // applies.
            if (usableHeightNow != lastVisibleHeight) {
                int usableHeightSansKeyboard = targetView.getRootView().getHeight();
                int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                // A gap of more than a quarter of the root counts as a keyboard: 1920 - 1060 = 860
                // > 480, so the height becomes 1060. A 1860 frame gives 1920 and a gap of 0, so
                // the full height is restored.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    // keyboard probably just became visible
                    params.height = usableHeightSansKeyboard - heightDifference;
                } else {
                    if (!BarUtils.hasNavBar()) {
                        // keyboard probably just became hidden
                        params.height = usableHeightSansKeyboard;
                    } else {
                        params.height = usableHeightSansKeyboard - BarUtils.getNavBarHeight();

                    }
                }
                targetView.requestLayout();
                lastVisibleHeight = usableHeightNow;
            }
        }
    }
}
