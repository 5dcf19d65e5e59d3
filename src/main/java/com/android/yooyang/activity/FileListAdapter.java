/*
 * Adapter for a file list built from two parallel lists held by reference, with no copies made.
 * Each row uses the platform simple_list_item_1 layout. The path at the same index decides on each
 * bind whether a "/" is added after the name.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Rows of the file browser: one per name, with names and paths parallel lists. Directories are
 * marked with a trailing "/".
 */
class FileListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private final List<String> paths;

    FileListAdapter(Context context, List<String> names, List<String> paths) {
        this.context = context;
        this.names = names;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // The count comes from names alone; paths must have at least as many entries, or getView
        // fails at those positions.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        String name = names.get(position);
        String path = paths.get(position);
        // A null or nonexistent path shows the bare name. For example, "DCIM" whose path is a
        // directory shows "DCIM/". The disk is checked on every bind.
        if (path != null && new File(path).isDirectory()) {
            name = name + "/";
        }
        text.setText(name);
        return convertView;
    }
}
