/*
 * Title share button handler: it logs an analytics event, fills the share data from the page url,
 * then shows the share popup.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ShareButtonClickListener implements View.OnClickListener {
    final SingleShareHtmlWebActivity activity;

    ShareButtonClickListener(SingleShareHtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "H5标题主动分享弹窗展示");
        // The data is filled before the popup opens so the popup uses the current url.
        activity.fillShareData(activity.url);
        activity.showSharePopupWindow();
    }
}
