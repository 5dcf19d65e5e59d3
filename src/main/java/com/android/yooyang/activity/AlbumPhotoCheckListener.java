/*
 * Keeps the album screen's selection in step with a grid photo's toggle: the selected path list,
 * the path-to-thumbnail map, the thumbnail row in the horizontal strip, and the selected count. A
 * new pick inflates a thumbnail, loads the image into it, scrolls the strip after a short delay,
 * and makes the thumbnail cancel the pick when tapped. Once the limit is reached the toggle is
 * forced off, and the call can only remove a path.
 */
package com.android.yooyang.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.yooyang.R;
import com.android.yooyang.adapter.SelectImageAdapter2;
import com.android.yooyang.util.ImageLoader;

class AlbumPhotoCheckListener implements SelectImageAdapter2.OnItemCheckListener {
    final AlbumActivity activity;

    AlbumPhotoCheckListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onItemChecked(ToggleButton mToggleButton, int position, String path, boolean isChecked) {
        // The check mark is a sibling of the toggle and is found through their shared parent, so
        // the grid item layout must keep both under one ViewGroup.
        ImageView checkView = (ImageView) ((ViewGroup) mToggleButton.getParent()).findViewById(R.id.check);
        // selection limit reached: only deselecting an already chosen image is possible
        if (this.activity.selectedDataList.size() >= this.activity.size) {
            mToggleButton.setChecked(false);
            // If removePath returns false, the limit message is shown; if it returns true, the
            // mark returns to the unpicked image. Example: with size 9 and 9 paths chosen, tapping
            // a tenth photo shows the toast, while tapping one of the nine goes to removePath.
            if (!this.activity.removePath(path)) {
                Toast.makeText(this.activity, "只能选择" + this.activity.size + "张图片", Toast.LENGTH_SHORT).show();
                return;
            } else {
                checkView.setImageResource(R.drawable.pick_normal);
                return;
            }
        }
        if (isChecked) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setImageResource(R.drawable.pick_pressed);
            // The map blocks a second thumbnail for a path that is already picked; checking that
            // path again only changes its mark.
            if (!this.activity.hashMap.containsKey(path)) {
                View imageLayout = LayoutInflater.from(this.activity).inflate(R.layout.choose_imageview, this.activity.selectedImageLayout, false);
                this.activity.selectedImageLayout.addView(imageLayout);
                // The 100 ms delay lets layout measure the new child before the runnable reads the
                // strip's width.
                imageLayout.postDelayed(new AlbumScrollToEndRunnable(this), 100);
                ImageView imgView = (ImageView) imageLayout;
                this.activity.hashMap.put(path, imgView);
                this.activity.selectedDataList.add(path);
                ImageLoader.getInstance(this.activity).displayImage(imgView, path, R.drawable.camera_default, 100, 100);
                imgView.setOnClickListener(new AlbumItemRemoveListener(this, mToggleButton, path, checkView));
                this.activity.setSelectNum();
                return;
            }
            return;
        }
        // Unchecking keeps the mark visible but shows the unpicked image, then removes the path
        // from the selection.
        checkView.setVisibility(View.VISIBLE);
        checkView.setImageResource(R.drawable.pick_normal);
        this.activity.removePath(path);
    }
}
