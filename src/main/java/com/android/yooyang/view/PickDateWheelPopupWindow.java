/*
 * Builds a date picker popup in code: a row of cancel and confirm text buttons and a row of three
 * equal-width wheels are appended to the content view when it is a ViewGroup. The caller supplies
 * all three adapters. The year wheel starts on a clamped preselection, while month and day start
 * on their first item. A tap on either button dismisses the popup, and only the confirm tap
 * reports, turning the year wheel's index back into a year through firstYear().
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.support.PickerListener;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

/**
 * Bottom popup with three wheels (year, month, day) under the title of its content view. Confirm
 * passes the year (the year wheel's first value plus its index) and the month and day indices
 * (0-based) to the listener's onPick(year, month, day); cancel only closes it.
 */
public class PickDateWheelPopupWindow extends PopupWindow implements View.OnClickListener {

    private final AbstractWheel yearWheel;
    private final AbstractWheel monthWheel;
    private final AbstractWheel dayWheel;
    /**
     * Kept so firstYear() can read the first item's text, both at construction and again on
     * confirm.
     */
    private final NumericWheelAdapter yearAdapter;
    private final TextView sureButton;
    private PickerListener onPickListner;

    public PickDateWheelPopupWindow(Context context, NumericWheelAdapter yearAdapter, NumericWheelAdapter monthAdapter,
                                    NumericWheelAdapter dayAdapter, View contentView, int width, int height) {
        super(contentView, width, height, true);
        this.yearAdapter = yearAdapter;
        setOutsideTouchable(true);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = button(context, "取消");
        sureButton = button(context, "确定");
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = wheel(context, yearAdapter, wheels);
        monthWheel = wheel(context, monthAdapter, wheels);
        dayWheel = wheel(context, dayAdapter, wheels);
        // A common birth year is preselected rather than the first one.
        yearWheel.setCurrentItem(Math.max(0, Math.min(yearAdapter.getItemsCount() - 1, 1990 - firstYear())));

        // Without a ViewGroup content view the buttons and wheels are never attached, and the
        // popup shows only the content view; the two rows go after any existing children, buttons
        // first.
        if (contentView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) contentView;
            group.setBackgroundColor(Color.WHITE);
            group.addView(buttons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            group.addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The year of the first item (its text less any unit, e.g. "1000年"). */
    private int firstYear() {
        try {
            // Strips every non-digit before parsing, so "1000年" gives 1000; the preselection index
            // is then 1990 - 1000 = 990, clamped into the adapter's range, so a 60-item adapter
            // starts at index 59.
            return Integer.parseInt(String.valueOf(yearAdapter.getItemText(0)).replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            // Text with no digits, or too many for an int, yields 0, so the reported year becomes
            // the bare wheel index and the preselection aims at index 1990.
            return 0;
        }
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // The 12dp padding is converted to pixels with the screen density, e.g. 24 px at density
        // 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static AbstractWheel wheel(Context context, NumericWheelAdapter adapter, LinearLayout parent) {
        WheelVerticalView wheel = new WheelVerticalView(context);
        wheel.setVisibleItems(7);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(0);
        // Zero width with weight 1 splits the row evenly, so each of the three wheels takes a
        // third.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the listener runs, so the popup is already closed when onPick
        // is called.
        dismiss();
        if (v == sureButton && onPickListner != null) {
            // Month and day go out as raw wheel indices, so the first item of each wheel is
            // reported as 0; only the year is converted back from an index.
            onPickListner.onPick(firstYear() + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem());
        }
    }

    public void setOnPickListner(PickerListener onPickListner) {
        this.onPickListner = onPickListner;
    }
}
