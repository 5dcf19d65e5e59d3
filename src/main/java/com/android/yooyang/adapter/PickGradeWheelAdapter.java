/*
 * Wheel adapter that shows a fixed array of items, passing them straight to ArrayWheelAdapter.
 */
package com.android.yooyang.adapter;

import android.content.Context;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

public class PickGradeWheelAdapter extends ArrayWheelAdapter{
    
    public PickGradeWheelAdapter(Context context, Object[] items) {
        super(context, items);
    }

}
