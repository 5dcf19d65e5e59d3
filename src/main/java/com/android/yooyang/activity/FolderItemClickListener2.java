/*
 * Switches the album grid to the tapped folder. It makes the folder currentFloderItem, replaces
 * dataList with its photos, refreshes the adapter, shows the folder name on dir_button and hides
 * the folder panel.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.domain.FloderItem;

class FolderItemClickListener2 implements AdapterView.OnItemClickListener {
    final AlbumHeaderActivity activity;

    FolderItemClickListener2(AlbumHeaderActivity albumHeaderActivity) {
        this.activity = albumHeaderActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int groupPos, long childPos) {
        // groupPos indexes floderItems directly, so the panel's rows must follow that list's
        // order.
        FloderItem item = this.activity.floderItems.get(groupPos);
        this.activity.currentFloderItem = item;
        this.activity.dataList.clear();
        this.activity.dataList.addAll(item.getPhotos());
        this.activity.gridImageAdapter.notifyDataSetChanged();
        this.activity.dir_button.setText(item.getName());
        this.activity.rel_floders.setVisibility(View.GONE);
    }
}
