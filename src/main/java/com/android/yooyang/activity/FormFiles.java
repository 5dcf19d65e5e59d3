/*
 * A simple file browser that starts at the root "/" and lists a directory's entries in a ListView,
 * with a leading "back" row pointing at the parent everywhere except the root.
 * FileItemClickListener handles taps. finishWithPath returns selectedPath to the caller under the
 * extra "filepath" with result code 2 and closes the screen.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.yooyang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FormFiles extends Activity {
    List<String> paths = null;
    String selectedPath;
    private final String rootPath = "/";
    private List<String> names = null;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmfiles);
        this.listView = (ListView) findViewById(R.id.frmfiles_listview);
        loadDirectory("/");
        this.listView.setOnItemClickListener(new FileItemClickListener(this));
    }

    final void finishWithPath() {
        Intent intent = new Intent();
        intent.putExtra("filepath", this.selectedPath);
        setResult(2, intent);
        finish();
    }

    final void loadDirectory(String upDirPath) {
        // Both lists are rebuilt on each call and stay index-aligned: names.get(i) is the row's
        // label and paths.get(i) is where that row leads. For example, loading "/sdcard" puts
        // "back" with "/" first.
        this.names = new ArrayList();
        this.paths = new ArrayList();
        File dirFile = new File(upDirPath);
        if (!"/".equals(upDirPath)) {
            this.names.add("back");
            this.paths.add(dirFile.getParent());
        }
        // listFiles() returns null for directories that cannot be read
        File[] files = dirFile.listFiles();
        // An unreadable directory still shows its back row, so the user can leave it.
        if (files != null) {
            for (File file : files) {
                this.names.add(file.getName());
                this.paths.add(file.getPath());
            }
        }
        this.listView.setAdapter(new FileListAdapter(this, this.names, this.paths));
    }
}
