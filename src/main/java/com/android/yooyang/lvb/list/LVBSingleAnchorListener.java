/*
 * Callback that LVBSingleListActivity hands to its LVBListFragment. Of the five callbacks, only
 * updateAnchorIcon acts: it shows or hides the activity's start-live button. The other four have
 * empty bodies.
 */
package com.android.yooyang.lvb.list;

import android.view.View;

class LVBSingleAnchorListener implements LVBListFragment.LiveListCallback {
    final LVBSingleListActivity activity;

    LVBSingleAnchorListener(LVBSingleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateAnchorIcon(boolean isLVB) {
        if (isLVB) {
            activity.rightButtonView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
            activity.rightButtonView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCollectionRedIcon(boolean isHasData) {

    }

    @Override
    public void showTreasure(boolean isShow) {

    }

    @Override
    public void showRedPacket(boolean isShow) {

    }

    @Override
    public void showTreasureRedIcon(boolean isShow) {

    }
}
