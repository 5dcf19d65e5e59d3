/*
 * Folder-list click handler for AlbumActivity. It works directly on the activity's package-visible
 * fields and uses position as an index into floderItems, so that list must match the rows the
 * folder list shows.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.domain.FloderItem;

/**
 * Switches the photo grid to the chosen folder and closes the folder panel.
 */
class AlbumFolderItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumActivity activity;

    AlbumFolderItemClickListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FloderItem item = this.activity.floderItems.get(position);
        this.activity.currentFloderItem = item;
        // Cleared before addAll so the grid holds only the chosen folder's photos, none from the
        // folder shown before.
        this.activity.dataList.clear();
        this.activity.dataList.addAll(item.getPhotos());
        this.activity.gridImageAdapter.notifyDataSetChanged();
        this.activity.dir_button.setText(item.getName());
        this.activity.rel_floders.setVisibility(View.GONE);
    }
}
