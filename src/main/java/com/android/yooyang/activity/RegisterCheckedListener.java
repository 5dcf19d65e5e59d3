/*
 * Listener that asks the registration activity to re-evaluate its next button through
 * setNextBtnEable whenever the attached compound button's checked state changes.
 */
package com.android.yooyang.activity;

import android.widget.CompoundButton;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterCheckedListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
       activity.setNextBtnEable();
    }
}
