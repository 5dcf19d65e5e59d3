/*
 * Shows picked media paths as square tiles of equal size, each with a delete button, and passes
 * delete taps to a ChoosePicActionListener. getView inflates a fresh tile. bindImage picks an
 * add-tile, remote or local look from the path string, and bindPathListener attaches a
 * ChoosePicPathListener that decides which callback fires. The listener field is package-visible
 * so the separate click-listener classes can read it. Until setListener is called it is null, and
 * taps do nothing.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DeviceUtils;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChoosePicAdapter extends BaseAdapter {
    protected final static String TAG = "y";

    protected final Context context;
    protected final ArrayList<String> paths;
    protected final int columnCount;

    protected RelativeLayout.LayoutParams itemParams;

    ChoosePicActionListener listener;
    private float cornerRadius;

    public ChoosePicAdapter(Context context, ArrayList<String> paths, int columnCount, float cornerRadius) {
        super();
        this.context = context;
        this.paths = paths;
        this.columnCount = columnCount;
        this.cornerRadius = cornerRadius;
        // The tile side is the screen width minus a 45 dp margin, divided by four regardless of
        // columnCount. If the screen is 1080 px and 45 dp comes to 135 px, each tile is (1080 -
        // 135) / 4 = 236 px after integer division.
        int itemWidth = (DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPx(context, 45)) / 4;
        // This single LayoutParams instance is applied to every tile's container.
        this.itemParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates the layout and looks up the views
        // again.
        View view = LayoutInflater.from(context).inflate(R.layout.select_image_item, parent, false);
        ChoosePicViewHolder holder = new ChoosePicViewHolder(view);
        view.setTag(holder);
        bindImage(holder, position);
        bindPathListener(holder, position);
        return view;
    }

    protected class ChoosePicViewHolder {
        protected final RelativeLayout container;
        protected final RoundImageView photo;
        protected final ImageView deleteButton;
        protected final ImageView videoIcon;

        /**
         * Each photo gets the adapter's corner radius while its holder is built.
         */
        public ChoosePicViewHolder(View view) {
            container = (RelativeLayout) view.findViewById(R.id.rlChoosePicContainer);
            photo = (RoundImageView) view.findViewById(R.id.iv_create_imageitem);
            photo.setRectAdius(cornerRadius);
            deleteButton = (ImageView) view.findViewById(R.id.iv_create_imageitem_delete);
            videoIcon = (ImageView) view.findViewById(R.id.iv_isvideo);
        }
    }

    protected void bindImage(ChoosePicViewHolder holder, int position) {
        String path = paths.get(position);
        LogUtil.log(TAG, "cur position : " + position + "  path : " + path);
        holder.container.setLayoutParams(itemParams);
        // "image_none" marks the add tile: a centered add icon with the delete and video badges
        // hidden. Paths containing "http" show both badges and load through the shared image
        // loader. Any other path is treated as a local file, which Glide loads center-cropped at
        // 100 x 100 with a placeholder.
        if (TextUtils.equals("image_none", path)) {
            holder.photo.setScaleType(ImageView.ScaleType.CENTER);
            holder.deleteButton.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
            holder.photo.setImageResource(R.drawable.upload_image_add);
        } else if (CommonUtil.contains(path, "http")) {
            holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            ImageUtil.getInstance(context).imageLoader.displayImage(path, holder.photo);
        } else {
            holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.GONE);
            Glide.with(holder.photo.getContext())
                    .load(path).placeholder(R.drawable.upload_image)
                     .centerCrop()
                    .override(100, 100)
                    .into(holder.photo);
        }
    }

    private void bindDeleteListener(ChoosePicViewHolder holder) {
        holder.deleteButton.setOnClickListener(new ChoosePicDeleteListener(this));
    }

    private void showRemoteImage(final ChoosePicViewHolder holder, String path) {
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.videoIcon.setVisibility(View.VISIBLE);
        ImageUtil.getInstance(context).imageLoader.displayImage(path, holder.photo);
    }

    /**
     * The path is captured at bind time, and the click later chooses a callback from it. If the
     * list changes, notify the adapter so rows rebind with current paths.
     */
    protected void bindPathListener(ChoosePicViewHolder holder, int position) {
        String path = paths.get(position);
        holder.deleteButton.setOnClickListener(new ChoosePicPathListener(this, path));
    }

    /**
     * onVideoDelete is fired for paths containing "http". onImageDelete receives any other path.
     */
    public interface ChoosePicActionListener {
        public void onVideoDelete();

        public void onImageDelete(String localPath);
    }

    public void setListener(ChoosePicActionListener listener) {
        this.listener = listener;
    }

}
