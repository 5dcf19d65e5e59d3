/*
 * Grid click handler for card creation: it reads the clicked cell's path string from the grid
 * image adapter and passes it to the activity's actionClick.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final CreateCardActivity activity;

    GridItemClickListener(CreateCardActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        String path = (String) activity.gridImageAdapter.getItem(pos);
        activity.actionClick(path);
    }
}
