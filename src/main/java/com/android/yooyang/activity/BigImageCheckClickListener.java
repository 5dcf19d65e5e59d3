/*
 * Toggles selection of the image shown at the activity's current index when the check view is
 * tapped. It keeps the activity's selected-path list and the check icon in step.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

final class BigImageCheckClickListener implements View.OnClickListener {
    final BigImageShowTestActivity activity;

    BigImageCheckClickListener(BigImageShowTestActivity paramBigImageShowTestActivity) {
        this.activity = paramBigImageShowTestActivity;
    }

    public void onClick(View paramView) {
        LogUtil.log(BigImageShowTestActivity.TAG, "onClick   ");
        // Not yet selected: the path is added only if isSize allows another pick. Otherwise a
        // toast states the limit held in size, and both the list and the icon stay unchanged.
        if (!this.activity.isInSelectedDataList(this.activity.dataList.get(this
                .activity.currentIndex))) {
            if (!this.activity.isSize()) {
                DialogUtil.showShortToast(this.activity.getApplicationContext(), "只能选择" + this
                     .activity.size + "张图片");
                return;
            }
            this.activity.addPath(this.activity.dataList.get(this.activity.currentIndex));
            this.activity.check.setImageResource(R.drawable.pick_pressed);
             return;
        }
        // Already selected: tapping again removes the path and resets the icon to its unpicked
        // drawable.
        this.activity.removePath(this.activity.dataList.get(this
                .activity.currentIndex));
        this.activity.check.setImageResource(R.drawable.pick_normal);
    }
}
