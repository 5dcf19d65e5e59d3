/*
 * List adapter for video items that hands view creation, holder setup and binding to a
 * VideoCardInflater. The inflater gets a back-reference to the adapter during construction.
 */
package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.yooyang.domain.VideoInfo;

import java.util.ArrayList;

public class VideoCardAdapter<Inflater extends VideoCardInflater, Card extends VideoInfo> extends BaseAdapter {
    private static final String TAG = "fb";
    protected final ArrayList<? extends VideoInfo> items;
    protected final Context context;
    protected final DisplayMetrics metrics;
    protected Inflater inflater;


    /**
     * The context is cast to Activity to read the default display's metrics into metrics, so any
     * other kind of context throws ClassCastException.
     */
    public VideoCardAdapter(ArrayList<Card> items, Context context, Inflater inflater) {
        this.items = items;
        this.context = context;
        this.inflater = inflater;
        inflater.setAdapter(this);
        metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A view is inflated and tagged with a new holder only when none is given or it has no
        // tag. Every call then binds the item, so reused views are rebound with the current video.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.createView(position, parent);
            convertView.setTag(inflater.createViewHolder(position, convertView));
        }
        inflater.bindView(convertView, (VideoInfo) getItem(position));
        return convertView;
    }


}
