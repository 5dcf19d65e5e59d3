/*
 * Shows a modal popup holding a wheel picker fed by a caller-supplied adapter, and reports the
 * wheel's selected index through a PickerListener when one of its two buttons is pressed. The
 * popup registers itself as the wheel's change and scroll listener, to track whether the wheel is
 * still moving, and as the click listener of both buttons. Only the constructor taking an adapter
 * and content view wires the wheel and buttons.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import com.android.yooyang.R;
import com.android.yooyang.support.PickerListener;
import com.android.yooyang.util.LogUtil;

public class PickWheelPopupWindow extends PopupWindow implements OnWheelChangedListener, OnWheelScrollListener, View.OnClickListener{
     
	private AbstractWheel wheel;
	 
	private static final String TAG = null;
	private WheelViewAdapter mwheelViewAdapter;
	/**
	 * True from onScrollingStarted until onScrollingFinished, so presses made while the wheel is
	 * still settling are dropped.
	 */
	private boolean isRuning;
	private PickerListener onPickListner;
	
	
	public PickWheelPopupWindow() {
		super();
	}

	public PickWheelPopupWindow(int width, int height) {
		super(width, height);
	}

	public PickWheelPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PickWheelPopupWindow(Context context,WheelViewAdapter mwheelViewAdapter, View contentView, int width,
			int height) {
		// The final true makes the popup focusable, so it receives input while shown.
		super(contentView, width, height,true);
		this.mwheelViewAdapter=mwheelViewAdapter;
		init(context,contentView);
	}

	private void init(Context context, View viewMenu) {
		setOutsideTouchable(true);

		
		viewMenu.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		viewMenu.findViewById(R.id.btn_cancel).setOnClickListener(this);
		initWheel(viewMenu, R.id.wvv_infoedit_choice);
	}

	private void initWheel(View viewMenu, int res) {
		// The content view must contain an AbstractWheel with this id; it shows seven rows and
		// starts at index 0.
		wheel = (AbstractWheel) viewMenu.findViewById(res);
		wheel.setVisibleItems(7);
		wheel.setViewAdapter(mwheelViewAdapter);
		wheel.setCurrentItem(0);
		LogUtil.log(TAG, "initWheel ");
		wheel.addChangingListener(this);
		wheel.addScrollingListener(this);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

	}
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			LogUtil.log(TAG, "onChanged");
	}
	   
	@Override
	public void onClick(View v) {
			// ignore clicks while the wheel is still scrolling
			if (isRuning) {
				return;
			}
			// The popup closes before the listener runs, and both buttons pass the wheel's current
			// index, so a cancel also reports the position. setOnPickListner must be called before
			// any click, since the listener is used without a null check.
			dismiss();
			int i;
			switch (v.getId()) {
			case R.id.btn_cancel:
				i=wheel.getCurrentItem();
				onPickListner.onCancel(i);
				break;
			case R.id.btn_pick_photo:
				i=wheel.getCurrentItem();
				onPickListner.onPick(i);
				break;
			}
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		LogUtil.log(TAG, "onScrollingFinished");
		isRuning = false;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		LogUtil.log(TAG, "onScrollingStarted");
		isRuning = true;
	}

	public void setOnPickListner(PickerListener onPickListner) {
		this.onPickListner = onPickListner;
	}
	

	
}
