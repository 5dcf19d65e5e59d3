/*
 * Callback that shows a loaded VideoStageItem on ComVideoStagePicsActivity through showStageItem.
 * Errors are not acted on: onError returns false for every code and message and leaves the screen
 * as it is.
 */
package com.android.yooyang.activity;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.video.model.VideoStageItem;

class StageItemCallback implements CallBack1<VideoStageItem> {
    final ComVideoStagePicsActivity activity;

    StageItemCallback(ComVideoStagePicsActivity comVideoStagePicsActivity) {
        this.activity = comVideoStagePicsActivity;
    }

    @Override
    public void onSuccess(VideoStageItem stageItem) {
        this.activity.showStageItem(stageItem);
    }

    @Override
    public boolean onError(int errorCode, String errorMessage) {
        return false;
    }
}
