/*
 * Loads every image path off the main thread through AlbumActivity.listAlldir. On the main thread
 * it then builds an all-pictures folder and puts it first in the folder list, followed by the
 * folders in floderMap. It then fills the grid with that folder's photos. The progress bar is
 * shown before the load and hidden after it, and nothing is touched once the activity is
 * finishing.
 */
package com.android.yooyang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.yooyang.domain.FloderItem;

import java.util.ArrayList;

class AlbumLoadTask2 extends AsyncTask<Void, Void, ArrayList<String>> {

	private final AlbumActivity activity;
	
	AlbumLoadTask2(AlbumActivity albumActivity) {
		this.activity=albumActivity;
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		return activity.listAlldir();
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {
		if (activity != null && !activity.isFinishing()) {
			FloderItem floderItem = new FloderItem("所有图片", result.size(), result);
			// The count given to FloderItem was taken from result.size() before this entry is
			// added at index 0, so this entry fills the grid's first cell.
			floderItem.getPhotos().add(0, "camera_default");
			activity.currentFloderItem = floderItem;
			activity.floderItems.add(floderItem);
			activity.floderItems.addAll(activity.floderMap.values());
			activity.albumFloderListAdapter.notifyDataSetChanged();

			activity.progressBar.setVisibility(View.GONE);
			activity.dataList.clear();
			activity.dataList.addAll(activity.currentFloderItem.getPhotos());
			activity.gridImageAdapter.notifyDataSetChanged();
		}
	}
}
