/*
 * Popup with two spinner wheels side by side, each half the screen wide, plus confirm and cancel
 * buttons for picking a pair of positions. Only the six-argument constructor sets it up: it stores
 * the two adapters, then init measures the screen, hooks up the buttons and builds both wheels
 * from those adapters. On confirm, the current index of each wheel goes to the PickerListener set
 * with setOnPickListner. The change and scroll callbacks only write log lines.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import com.android.yooyang.R;
import com.android.yooyang.support.PickerListener;
import com.android.yooyang.util.LogUtil;

public class PickBodyWheelPopupWindow extends PopupWindow implements OnWheelChangedListener,
        OnWheelScrollListener, View.OnClickListener {

    private static final String TAG = "PickBodyWheelPopupWindow";
    /**
     * Supplies the rows of the left wheel; adapter below supplies the right wheel.
     */
    private WheelViewAdapter adpter;
    private WheelViewAdapter adapter;
    private AbstractWheel wheelleft;
    private AbstractWheel wheelright;
    private PickerListener onPickListner;
    /**
     * Half the default display width in pixels, set in init and used to size both wheels.
     */
    private int width;

    public PickBodyWheelPopupWindow() {
        super();
    }

    public PickBodyWheelPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickBodyWheelPopupWindow(int width, int height) {
        super(width, height);
    }

    /**
     * The last super argument makes the popup focusable. The adapters are stored before init
     * because the wheel setup reads them.
     */
    public PickBodyWheelPopupWindow(Context context, WheelViewAdapter adpter,WheelViewAdapter adapter ,
            View view, int w, int h) {
        super(view, w, h, true);
        this.adpter = adpter;
        this.adapter = adapter;

        init(context,view);
    }

    private void init(Context context,View view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A display 1080 pixels wide gives 540, so each wheel is 540 wide and the right one starts
        // at 540.
        width = wm.getDefaultDisplay().getWidth()/2;
        setOutsideTouchable(true);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        initWheel(view, R.id.wvv_infoedit_choice);
        initWheel2(view, R.id.wvv_infoedit_choice2);
    }

    private void initWheel(View view, int id) {
        wheelleft = (AbstractWheel) view.findViewById(id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        wheelleft.setLayoutParams(params);
        // Shows seven rows and starts on index 1, so a confirm without scrolling reports 1 for
        // this wheel.
        wheelleft.setVisibleItems(7);
        wheelleft.setViewAdapter(adpter);
        wheelleft.setCurrentItem(1);
        LogUtil.debug(TAG, "initWheel ");
        wheelleft.addChangingListener(this);
        wheelleft.addScrollingListener(this);
        wheelleft.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initWheel2(View view, int id) {
        wheelright = (AbstractWheel) view.findViewById(id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Shifted right by one wheel width so it sits beside the left wheel instead of over it.
        params.leftMargin = width;
        wheelright.setLayoutParams(params);
        wheelright.setVisibleItems(7);
        wheelright.setViewAdapter(adapter);
        wheelright.setCurrentItem(1);
        LogUtil.debug(TAG, "initWheel ");
        wheelright.addChangingListener(this);
        wheelright.addScrollingListener(this);
        wheelright.setInterpolator(new AnticipateOvershootInterpolator());
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        LogUtil.debug(TAG, "onScrollingStarted");
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        LogUtil.debug(TAG, "onScrollingFinished");
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        LogUtil.debug(TAG, "onChanged");
    }

    @Override
    public void onClick(View view) {
        // The popup closes before any button is handled. Confirm passes the left index first, then
        // the right, so setOnPickListner must have been called before that.
        this.dismiss();
        switch (view.getId()) {
        case R.id.btn_sure:
            int pos1 = wheelleft.getCurrentItem();
            int pos2 = wheelright.getCurrentItem();
            onPickListner.onPick(pos1, pos2);
            break;
        case R.id.btn_cancel:
            this.dismiss();
            break;
        default:
            break;
        }
    }

    public void setOnPickListner(PickerListener onPickListner) {
        this.onPickListner = onPickListner;
    }
}
