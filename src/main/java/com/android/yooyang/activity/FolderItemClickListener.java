/*
 * Handles a tap in the album's folder list by making that folder current. It swaps the grid's data
 * for that folder's photos, labels the folder button with its name and hides the folder panel.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.domain.FloderItem;

class FolderItemClickListener implements AdapterView.OnItemClickListener{
    FolderItemClickListener(AlbumActivity activity){
        this.activity = activity;
    }

    final AlbumActivity activity;
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped index is used directly as an index into `floderItems`.
        FloderItem albumItem = activity.floderItems.get(i);
        activity.currentFloderItem = albumItem;
        activity.dataList.clear();
        activity.dataList.addAll(albumItem.getPhotos());
        activity.gridImageAdapter.notifyDataSetChanged();
        activity.dir_button.setText(albumItem.getName());
        activity.rel_floders.setVisibility(View.GONE);
    }
}
