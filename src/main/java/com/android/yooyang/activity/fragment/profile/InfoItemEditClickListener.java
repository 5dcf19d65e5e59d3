/*
 * Click listener that hands the row holder it was built with to the adapter's openNewTagPage, so
 * the clicked row decides what opens.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;

class InfoItemEditClickListener implements View.OnClickListener {

    final ProfileInfoAdapter host;
    final com.android.yooyang.activity.fragment.profile.ProfileInfoAdapter.ProfileInfoHolder item;

    InfoItemEditClickListener(ProfileInfoAdapter host,
                              com.android.yooyang.activity.fragment.profile.ProfileInfoAdapter.ProfileInfoHolder item) {
        this.host = host;
        this.item = item;
    }

    @Override public void onClick(View view) {
        host.openNewTagPage(item);
    }
}
