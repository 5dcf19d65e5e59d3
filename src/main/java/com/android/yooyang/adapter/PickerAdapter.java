/*
 * A RecyclerView adapter that shows each path in images as a cropped thumbnail. Binding hides the
 * video icon, loads the image and attaches two listeners tied to the bound position. The item
 * count reads the list directly, so the adapter always reflects the list's current size.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.ImageLoader;

import java.util.ArrayList;

/**
 * Horizontal list of picked images; each item can be tapped (reported to onItemClickListener) or
 * removed with its delete button. The list is shared with the caller.
 */
public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.PickerViewHolder> {

    final Context context;

    /**
     * The caller's own list, so the caller must notify the adapter after changing it for the
     * display to match.
     */
    final ArrayList<String> images;

    OnItemClickListener onItemClickListener;

    public PickerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_image_item, parent, false);
        return new PickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickerViewHolder holder, int position) {
        // Holders are recycled, so the icon is hidden again on every bind; this stops a previous
        // item's state from showing.
        holder.videoIcon.setVisibility(View.GONE);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance(context)
                .loadImage(holder.image, images.get(position), R.drawable.comment_upload_image, 320, 320);
        // The listeners capture the position at bind time, so they act on the index the item had
        // when it was last bound.
        holder.itemView.setOnClickListener(new ItemClickRelay(this, position));
        holder.deleteButton.setOnClickListener(new ItemRemoveListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing on size().
        return images == null ? 0 : images.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class PickerViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView videoIcon;
        final ImageView deleteButton;

        PickerViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_create_imageitem);
            videoIcon = (ImageView) view.findViewById(R.id.iv_isvideo);
            deleteButton = (ImageView) view.findViewById(R.id.iv_create_imageitem_delete);
        }
    }
}
