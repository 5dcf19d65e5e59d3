/*
 * Lists photo folders, each row showing the folder's first photo as an icon, its name and its
 * photo count followed by "张". Views are reused through a FolderViewHolder kept in the row's tag,
 * and images load through the shared ImageLoader.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.FloderItem;
import com.android.yooyang.util.ImageLoader;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
    
    private final List<FloderItem> folders;
    
    private Context context;
    
    public FolderAdapter(Context context, List<FloderItem> folders){
        this.folders = folders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A recycled view without a tag is inflated again, so the cast in the else branch only
        // sees views this adapter tagged. Passing parent with attachToRoot false keeps the
        // parent's layout parameters without adding the row yet.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.floder_list_item, parent, false);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        FloderItem floderItem = folders.get(position);
        // Takes the first photo as the icon, so each folder must hold at least one photo or get(0)
        // throws.
        String folderUrl = floderItem.getPhotos().get(0);
        // Loads the icon at 100 by 100 with camera_default as the fallback drawable.
        ImageLoader.getInstance(context).loadImage(holder.icon, folderUrl, R.drawable.camera_default, 100, 100);
        holder.name.setText(floderItem.getName());
        holder.size.setText(floderItem.getPhotos().size()+"张");
        return convertView;
    }
    
    
    /**
     * Caches the icon, name and size views of one folder row.
     */
    class FolderViewHolder{
        
        public final ImageView icon;
        
        public final TextView name;
        
        public final TextView size;
        
        public FolderViewHolder(View view){
            icon = (ImageView) view.findViewById(R.id.iv_floder_icon);
            name = (TextView) view.findViewById(R.id.tv_floder_name);
            size = (TextView) view.findViewById(R.id.tv_floder_size);
        }
    }

    
}
