/*
 * Click handler that forwards any tap to the owning adapter's ProfileActionListener.onAddPic, so
 * the adapter's listener must be set before the first click.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;

class AddPicClickListener implements View.OnClickListener {
    final ProfileMaterialAdapter owner;

    AddPicClickListener(ProfileMaterialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.listener.onAddPic();
    }
}
