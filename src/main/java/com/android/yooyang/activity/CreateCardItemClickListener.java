package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the grid's add tile (the cell after the picked images) opens the album picker.
 */
class CreateCardItemClickListener implements AdapterView.OnItemClickListener {
    final ContinueCreateCardActivity activity;

    CreateCardItemClickListener(ContinueCreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.dataList.size()) {
            activity.pickImage();
        }
    }
}
