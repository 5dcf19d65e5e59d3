/*
 * Loads the image list for an AlbumRecActivity off the main thread and then fills that activity's
 * folder list and photo grid. doInBackground returns the activity's queryImages result.
 * onPostExecute runs on the main thread. It wraps that result in an all-images folder, puts that
 * folder first in folders with the folderMap values after it, and copies the folder's photos into
 * photoPaths for the grid adapter.
 */
package com.android.yooyang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.yooyang.domain.FloderItem;

import java.util.ArrayList;
import java.util.List;

class AlbumLoadTask extends AsyncTask<Void,Void,ArrayList<String>>{
    final AlbumRecActivity activity;

    AlbumLoadTask(AlbumRecActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        return activity.queryImages();
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<String> imageFiles) {
        // Skips every UI update once the activity is finishing, because the progress bar, lists
        // and adapters touched below all belong to it.
        if(activity == null || activity.isFinishing())
            return;

        //照片墙
        String absolutePath = "所有图片";
        int imageFilesSize =  imageFiles.size();
        FloderItem folder = new FloderItem(absolutePath,imageFilesSize, imageFiles);
        //增加拍照按钮
        List<String> split = folder.getPhotos();
        // The camera_default entry goes to the front of the folder's photo list before that list
        // is copied into photoPaths.
        split.add(0, "camera_default");
        activity.currentFolder = folder;
        activity.folders.add(folder);
        activity.folders.addAll(activity.folderMap.values());
        activity.folderAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
        activity.photoPaths.clear();
        activity.photoPaths.addAll(activity.currentFolder.getPhotos());
        activity.gridAdapter.notifyDataSetChanged();
    }
}
