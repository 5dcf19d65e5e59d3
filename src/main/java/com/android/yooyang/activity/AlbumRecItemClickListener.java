/*
 * Folder-list click handler for AlbumRecActivity. It reads and writes that activity's fields
 * directly, and position indexes folders, so folders must be in the same order as the rows shown.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.domain.FloderItem;

/**
 * Switches the photo grid to the chosen folder and closes the folder panel.
 */
class AlbumRecItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumRecActivity activity;

    AlbumRecItemClickListener(AlbumRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FloderItem item = this.activity.folders.get(position);
        this.activity.currentFolder = item;
        // Emptied first so the chosen folder's photos replace the earlier folder's rather than
        // being appended to them.
        this.activity.photoPaths.clear();
        this.activity.photoPaths.addAll(item.getPhotos());
        this.activity.gridAdapter.notifyDataSetChanged();
        this.activity.dirButton.setText(item.getName());
        this.activity.folderLayout.setVisibility(View.GONE);
    }
}
