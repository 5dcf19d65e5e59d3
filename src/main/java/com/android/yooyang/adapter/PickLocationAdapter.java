/*
 * Wheel text adapter with no data: it reports zero items, and getItem and getItemText return null.
 * Its constructor is protected.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class PickLocationAdapter extends AbstractWheelTextAdapter {

    /**
     * Constructor
     */
    protected PickLocationAdapter(Context context, int textResId, int emptyItemResourceId) {
        super(context, textResId, emptyItemResourceId);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return null;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return null;
    }

    @Override
    public int getItemsCount() {
        // Returning 0 means the wheel never asks for a row.
        return 0;
    }

}
