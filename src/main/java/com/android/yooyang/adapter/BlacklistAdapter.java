/*
 * Shows blocked users as blacklist_item rows, each with a name, a small avatar and a remove
 * button. getView keeps a view holder as each row's tag. On every bind it gives the remove button
 * a new BlacklistRemoveListener that carries this adapter, the item and its position. That
 * listener changes items and calls notifyDataSetChanged, which is why items and context are
 * package-visible.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.DataItem;

import java.util.ArrayList;
import java.util.Map;

public class BlacklistAdapter extends BaseAdapter {
    Context context;
    private static final String TAG = "i";
    final ArrayList<DataItem> items;
    private final Map<String, String> labels;
    
    public BlacklistAdapter(Context context, ArrayList<DataItem> items, Map<String, String> labels) {
        this.context = context;
        this.items = items;
        this.labels = labels;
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
    	// Ids equal positions, so they shift whenever a row above is removed.
    	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LogUtil.log(TAG, "getView : " + position);
        BlacklistViewHolder holder;
        // A fresh row is inflated and its three views are cached in the holder; a recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new BlacklistViewHolder();
            view = View.inflate(context, R.layout.blacklist_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_black_name);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_black_icon);
            holder.removeButton = (Button) view.findViewById(2131362023);
            view.setTag(holder);
        } else {
            holder = (BlacklistViewHolder) convertView.getTag();
            view = convertView;
        }
    	DataItem item = (DataItem) getItem(position);
    	holder.nameView.setText(item.mBaseInfo.name);
        ImageUtil.getInstance(context).imageLoader.displayImage(BitmapUtil.getSmallAvatarUrl(item.mBaseInfo.userPid),
                holder.iconView, ImageUtil.getInstance(context).avatarOptions);
        // A new listener is made on each bind, replacing the previous one. Its captured position
        // therefore matches the row this view shows at bind time.
        holder.removeButton.setOnClickListener(new BlacklistRemoveListener(this, item, position));
        return view;
    }
    
    public static class BlacklistViewHolder {
        TextView nameView;
        ImageView iconView;
        Button removeButton;
    }
}
