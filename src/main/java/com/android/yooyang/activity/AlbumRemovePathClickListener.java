/*
 * Click handler bound to one path: it removes that path through AlbumActivity.removePath, then
 * refreshes the grid adapter so the grid is redrawn.
 */
package com.android.yooyang.activity;

import android.view.View;

class AlbumRemovePathClickListener implements View.OnClickListener {

	private final AlbumActivity activity;
	private final String path;
	
	AlbumRemovePathClickListener(AlbumActivity activity, String path){
		this.activity=activity;
		this.path=path;
	}

	@Override
	public void onClick(View v ) {
		activity.removePath(path);
		activity.gridImageAdapter.notifyDataSetChanged();
	}

}
