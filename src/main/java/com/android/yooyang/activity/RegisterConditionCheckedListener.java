package com.android.yooyang.activity;

import android.widget.RadioGroup;

/**
 * Caches the picked sex and re-evaluates the next button. The buttons stand for the sex codes from
 * 1 on (T, P, H, ...) in their order in the group; -1 when none is checked.
 */
class RegisterConditionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final RegisterConditionActivity activity;

    RegisterConditionCheckedListener(RegisterConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        activity.sexual = index < 0 ? -1 : index + 1;
        activity.setNextBtnEable();
    }
}
