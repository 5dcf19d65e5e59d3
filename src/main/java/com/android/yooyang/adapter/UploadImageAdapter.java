/*
 * Grid adapter for images picked for upload. Each path in images becomes a thumbnail with a delete
 * button, and while fewer than maxCount are picked, one extra cell at the end shows an add button
 * instead. Every cell is sized by one shared square LayoutParams computed in the constructor from
 * the screen width. getView builds a fresh row and holder, hides the video icon, then lets
 * bindItem fill the image and setDeleteListener attach removal for that position. Both of those
 * methods are protected, so a subclass can change them.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.yooyang.R;
import com.android.yooyang.support.DeleteListener;
import com.android.yooyang.util.DeviceUtils;
import com.android.yooyang.util.ImageLoader;
import com.android.yooyang.view.RoundImageView;

import java.util.ArrayList;

public class UploadImageAdapter extends BaseAdapter {
    protected final Context context;

    protected final ArrayList<String> images;

    protected final int maxCount;

    protected RelativeLayout.LayoutParams itemLayoutParams;

    public UploadImageAdapter(Context context, ArrayList<String> images) {
        this(context, images, 8);
    }

    public UploadImageAdapter(Context context, ArrayList<String> images, int maxCount) {
        final int targetSize;

        // Four columns after 45dp of spacing, integer-divided: a 1080px screen where 45dp is 135px
        // gives (1080 - 135) / 4 = 236px per side.
        targetSize = (DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPx(context, 45)) / 4;
        itemLayoutParams = new RelativeLayout.LayoutParams(targetSize, targetSize);

        this.context = context;
        this.images = images;
        this.maxCount = maxCount;

    }

    public void setSelectListener(DeleteListener selectListener) {
        this.selectListener = selectListener;
    }


    @Override
    public int getCount() {
        // The add cell exists only below the cap: 3 images with maxCount 8 give 4 cells, and 8
        // images give 8.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    protected static final String TAG = "A";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ItemViewHolder viewHolder;

        // convertView is not consulted, so each call inflates a new row.
        view = LayoutInflater.from(context).inflate(R.layout.select_image_item, parent, false);
        viewHolder = new ItemViewHolder(view);
        view.setTag(viewHolder);

        viewHolder.videoIcon.setVisibility(View.GONE);

        bindItem(viewHolder, position);
        setDeleteListener(viewHolder, position);

        return view;
    }

    protected void bindItem(ItemViewHolder holder, final int position) {
        holder.container.setLayoutParams(itemLayoutParams);
        holder.deleteButton.setVisibility(View.VISIBLE);

        String source;
        // Positions past the list, which is the add cell, get the "camera_default" marker, and any
        // source containing "default" is drawn as the add button.
        source = (images != null && position < images.size()) ? images.get(position) : "camera_default";

        if (source.contains("default")) {// add button
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(R.drawable.upload_image_add);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance(context)
                    .loadImage(holder.image, source, R.drawable.comment_upload_image, 320, 320, false);

        }
    }

    protected void setDeleteListener(ItemViewHolder viewHolder, int position) {
        // The position is fixed when the row is built.
        viewHolder.deleteButton.setOnClickListener(new ListItemRemoveListener(this, position));
    }

    DeleteListener selectListener;

    /**
     * Holds the four views of one select_image_item row; the constructor also calls
     * setRectAdius(6) on the image view.
     */
    protected class ItemViewHolder {
        protected final RelativeLayout container;

        protected final RoundImageView image;

        protected final ImageView videoIcon;

        protected final ImageView deleteButton;


        public ItemViewHolder(View view) {
            container = (RelativeLayout) view.findViewById(R.id.rlChoosePicContainer);
            image = (RoundImageView) view.findViewById(R.id.iv_create_imageitem);
            videoIcon = (ImageView) view.findViewById(R.id.iv_isvideo);
            image.setRectAdius(6);
            deleteButton = (ImageView) view.findViewById(R.id.iv_create_imageitem_delete);
        }
    }
}
