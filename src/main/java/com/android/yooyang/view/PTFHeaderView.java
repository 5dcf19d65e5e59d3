/*
 * The constructor stacks a grey hint text and a small ProgressBar at the centre and calls
 * onUIReset to show the hint. The PtrFrameLayout then drives the header through its PtrUIHandler
 * callbacks: reset and prepare show the pull hint, begin swaps the hint for the spinner, complete
 * shows the completion text, and position changes flip the hint while the finger is still pulling.
 * Exactly one of the two views is visible after every callback.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a hint that changes from "pull down" to "release" once the pull passes
 * the refresh line, and a spinner while refreshing. Register it as the frame's header and as its
 * UI handler.
 */
public class PTFHeaderView extends FrameLayout implements PtrUIHandler {

    private final TextView hintView;
    private final ProgressBar progressBar;

    public PTFHeaderView(Context context) {
        this(context, null);
    }

    public PTFHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTFHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setTextColor(0xff999999);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.gravity = Gravity.CENTER;
        addView(hintView, hintParams);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        addView(progressBar, progressParams);
        // Called with a null frame to set the first state; onUIReset never reads its argument.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        hintView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        hintView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hintView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The completion text stays until the frame calls onUIReset or onUIRefreshPrepare.
        progressBar.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        hintView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Text changes only in the prepare state while touched, so a position change after release
        // cannot replace the completion text.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        // isOverOffsetToRefresh turns true once the pull passes the refresh offset and false again
        // if the user pushes back, so the hint follows the finger both ways.
        hintView.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
    }
}
