/*
 * Wheel adapter that shows an array of strings given through setItems, using the default typeface
 * at text size 20.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.graphics.Typeface;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class PickWheelAdapter extends AbstractWheelTextAdapter {
    
    private static final String TAG = PickWheelAdapter.class.getSimpleName();
    
    /**
     * Stays null until setItems runs, so setItems must be called before the wheel asks for its
     * count or labels.
     */
    private String[] items = null;

    public PickWheelAdapter(Context context) {
        super(context);
        setTextTypeface(Typeface.DEFAULT);
        setTextSize(20);
    }
    
    public void setItems(String[] items) {
        // Keeps the caller's array rather than a copy.
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index is not checked against the array bounds here.
        return items[index];
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

}
