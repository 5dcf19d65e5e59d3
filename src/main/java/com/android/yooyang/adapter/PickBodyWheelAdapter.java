/*
 * Wheel adapter that shows numbers from minValue upward with a unit suffix chosen by unitType.
 * Codes 20 to 24 append 年, 月, 日, cm and kg, and the optional format string is applied to the
 * number first. The constructor fixes the typeface, a text size of 20 and the wheel_not_pick
 * colour.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.graphics.Typeface;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.android.yooyang.R;

public class PickBodyWheelAdapter extends NumericWheelAdapter {
    
    private final int minValue;
    
    private final String format;
    
    private final int maxValue;
    
    /**
     * Selects the suffix in getItemText; any code outside 20 to 24 makes every label null.
     */
    private final int unitType;

    public PickBodyWheelAdapter(Context context, int minValue, int maxValue, String format, int unitType){
        super(context, minValue, maxValue, format);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.unitType = unitType;
        setTextTypeface(Typeface.DEFAULT);
        setTextSize(20);
        setTextColor(context.getResources().getColor(R.color.wheel_not_pick));
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // An index outside the item range returns null instead of a label.
        if (index >= 0 && index < getItemsCount()) {
            // The label value counts up from minValue, so with minValue 150 and index 20 the value
            // is 170, and with unitType 23 and no format the label is "170cm".
            int value = minValue + index;
            switch(this.unitType){
            case 20:
                // When a format is given, String.format renders the number before the suffix is
                // added, so "%02d" turns 5 into "05月" for unit 21.
                if (format != null) {
                    return String.format(format, value)+"年";
                } else {
                    return Integer.toString(value)+"年";
                }
            case 21:
                if (format != null) {
                    return String.format(format, value)+"月";
                } else {
                    return Integer.toString(value)+"月";
                }
            case 22:
                if (format != null) {
                    return String.format(format, value)+"日";
                } else {
                    return Integer.toString(value)+"日";
                }
            case 23:
                if (format != null) {
                    return String.format(format, value)+"cm";
                } else {
                    return Integer.toString(value)+"cm";
                }
            case 24:
                if (format != null) {
                    return String.format(format, value)+"kg";
                } else {
                    return Integer.toString(value)+"kg";
                } 
            default:
                return null;
            }
        }
        return null;
    }



    
}
