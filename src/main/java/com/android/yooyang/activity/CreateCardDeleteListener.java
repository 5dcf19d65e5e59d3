/*
 * Reacts to delete actions from the picture adapter by dropping the image or video from the
 * activity's state. It then refreshes the list and rechecks isSubmit.
 */
package com.android.yooyang.activity;

import com.android.yooyang.adapter.ChoosePicAdapter;

final class CreateCardDeleteListener implements ChoosePicAdapter.ChoosePicActionListener {
    final CreateCardActivity activity;

    CreateCardDeleteListener(CreateCardActivity paramCreateCardActivity) {
        this.activity = paramCreateCardActivity;
    }

    public void onImageDelete(String paramString) {
        // The list is changed before the refresh and isSubmit, so both see the removal.
        this.activity.pickImageList.remove(paramString);
        this.activity.notifyDataSetChanged();
        this.activity.isSubmit();
    }

    public void onVideoDelete() {
        this.activity.videoInfo = null;
        this.activity.notifyDataSetChanged();
        this.activity.isSubmit();
    }
}
