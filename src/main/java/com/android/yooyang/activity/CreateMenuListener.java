/*
 * Handles the create menu on LesDoTabActivity. The dialog is always dismissed first. Index 0 then
 * opens the social card creator, and index 1 opens the card creator and logs a statistics event.
 * Any other index only closes the menu.
 */
package com.android.yooyang.activity;

import com.android.yooyang.R;
import com.android.yooyang.rebound.MenuDialog;
import com.android.yooyang.rebound.MenuItemSelectListener;
import com.android.yooyang.social.activity.CreateSocialCardActivity;
import com.umeng.analytics.MobclickAgent;

class CreateMenuListener implements MenuItemSelectListener {
    final LesDoTabActivity activity;

    CreateMenuListener(LesDoTabActivity activity) {
        this.activity = activity;
    }

    public void onMenuItemSelected(MenuDialog menuDialog, int index) {
        menuDialog.dismiss();
        switch (index) {
            default:
                return;
            case 0:
                this.activity.startActivity(CreateSocialCardActivity.Companion.getLaunchIntent(this.activity));
                return;
            case 1:
                this.activity.startActivity(CreateCardActivity.startCreateCardActivity(this.activity, null, 0));
                // Only index 1 is counted in analytics; index 0 sends no event.
                MobclickAgent.onEvent(this.activity, activity.getString(R.string.statistics_home_create_card));
                return;
        }
    }
}
