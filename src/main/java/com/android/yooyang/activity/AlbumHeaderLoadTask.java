/*
 * Loads the photo list for the album header screen off the main thread and then builds the folder
 * list and the grid contents. onPreExecute shows the progress bar before the background work
 * starts. doInBackground returns the activity's path list. onPostExecute wraps that list in a
 * synthetic folder placed first, appends the values of the activity's folder map, then refreshes
 * both adapters and hides the progress bar.
 */
package com.android.yooyang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.yooyang.domain.FloderItem;

import java.util.ArrayList;

class AlbumHeaderLoadTask extends AsyncTask<Void, Void, ArrayList<String>> {
    final AlbumHeaderActivity activity;

    AlbumHeaderLoadTask(AlbumHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        return this.activity.listAlldir();
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        this.activity.listAlldir();
        // Skipped when the activity is finishing, so the views and adapters of a closing screen
        // are not touched.
        if (!this.activity.isFinishing()) {
            // The count is result.size() taken before the placeholder is prepended below, so the
            // count does not include that entry.
            FloderItem allphotofloder = new FloderItem("所有图片", result.size(), result);
            // Index 0 receives a placeholder token instead of a file path, so this token becomes
            // the first entry copied into dataList.
            allphotofloder.getPhotos().add(0, "camera_default");
            this.activity.currentFloderItem = allphotofloder;
            this.activity.floderItems.add(allphotofloder);
            this.activity.floderItems.addAll(this.activity.floderMap.values());
            this.activity.albumFloderListAdapter.notifyDataSetChanged();
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.dataList.clear();
            this.activity.dataList.addAll(this.activity.currentFloderItem.getPhotos());
            this.activity.gridImageAdapter.notifyDataSetChanged();
        }
    }
}
