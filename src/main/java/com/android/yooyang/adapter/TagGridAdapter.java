package com.android.yooyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.yooyang.R;

import java.util.List;

/**
 * Shows a list of tag strings in a grid, one TextView per tag inside a tag_grid_item cell. Both
 * constructors pass the list to ArrayAdapter and also keep it and the context for getView.
 */
public class TagGridAdapter extends ArrayAdapter<String> {

    private static final String TAG = "TagsGridViewAdapter";
    
    private Context context;
    
    /**
     * Holds the list given to the constructor, not a copy, so changes to it are seen by getView.
     */
    public List<String> tags;
    
    public TagGridAdapter(Context context, int resource, int textViewResourceId,
            List<String> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.tags = objects;
    }

    /**
     * getView reads context and tags, which both constructors assign.
     */
    public TagGridAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.context = context;
        this.tags = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates with no parent, so the cell gets no layout parameters from the grid.
            v = vi.inflate(R.layout.tag_grid_item, null);
        }

        TextView appName = (TextView) v.findViewById(R.id.tv_grid_tg);

        // Reads the field rather than ArrayAdapter.getItem, so both views of the list must stay
        // the same size.
        String key = tags.get(position);

        appName.setText(key);

        return v;
    }

}
