/*
 * Item click handler for a file browser: a directory entry reloads the list with that directory,
 * and a file entry records its path and finishes the browser with it.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FormFiles files;

    FileItemClickListener(FormFiles files) {
        this.files = files;
    }

    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        File file = new File(files.paths.get(pos));
        if (file.isDirectory()) {
            try {
                files.loadDirectory(file.getPath());
            } catch (Exception e) {
                // If loading the directory throws, the listing falls back to the directory's
                // parent.
                files.loadDirectory(file.getParent());
            }
        } else {
            files.selectedPath = file.getPath();
            files.finishWithPath();
        }
    }
}
