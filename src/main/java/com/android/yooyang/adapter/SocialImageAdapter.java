/*
 * Shows picked media paths as rounded tiles with a delete control and routes delete taps to an
 * ImageActionListener. Each getView call inflates a new tile. bindImage chooses the add-tile,
 * remote or local look from the path string, and bindPathListener attaches a
 * SocialImagePathListener holding the row's path. No tile size is computed here; the layout's own
 * dimensions apply. The listener field is package-visible for the click-listener classes and stays
 * null until setListener is called.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SocialImageAdapter extends BaseAdapter {
    protected final static String TAG = "v";

    protected final Context context;
    protected final ArrayList<String> paths;
    protected final int columnCount;

    ImageActionListener listener;
    private float cornerRadius;

    public SocialImageAdapter(Context context, ArrayList<String> paths, int columnCount, float cornerRadius) {
        super();
        this.context = context;
        this.paths = paths;
        this.columnCount = columnCount;
        // The corner radius is applied to each photo when its holder is built.
        this.cornerRadius = cornerRadius;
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
        // convertView is ignored, so every call inflates the layout and looks up its views again.
        View view = LayoutInflater.from(context).inflate(R.layout.select_social_image_item, parent, false);
        SocialImageViewHolder holder = new SocialImageViewHolder(view);
        view.setTag(holder);
        bindImage(holder, position);
        bindPathListener(holder, position);
        return view;
    }

    protected class SocialImageViewHolder {
        protected final RoundImageView photo;
        /**
         * Only visibility and click handling are used on the delete control, so a plain View
         * reference is enough.
         */
        protected final View deleteButton;
        protected final ImageView videoIcon;

        public SocialImageViewHolder(View view) {
            photo = (RoundImageView) view.findViewById(R.id.iv_create_imageitem);
            photo.setRectAdius(cornerRadius);
            deleteButton = view.findViewById(R.id.iv_create_imageitem_delete);
            videoIcon = (ImageView) view.findViewById(R.id.iv_isvideo);
        }
    }

    protected void bindImage(SocialImageViewHolder holder, int position) {
        String path = paths.get(position);
        LogUtil.log(TAG, "cur position : " + position + "  path : " + path);
        // "image_none" shows the centered add icon with no delete or video badge. A path
        // containing "http" shows both badges and loads through the shared image loader. Any other
        // path is treated as a local file and loaded by Glide center-cropped at 100 x 100 with a
        // placeholder.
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

    private void bindDeleteListener(SocialImageViewHolder holder) {
        holder.deleteButton.setOnClickListener(new SocialImageDeleteListener(this));
    }

    private void showRemoteImage(final SocialImageViewHolder holder, String path) {
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.videoIcon.setVisibility(View.VISIBLE);
        ImageUtil.getInstance(context).imageLoader.displayImage(path, holder.photo);
    }

    /**
     * The path is fixed when the row is bound, so after list changes the adapter must be notified
     * for taps to act on current paths.
     */
    protected void bindPathListener(SocialImageViewHolder holder, int position) {
        String path = paths.get(position);

        holder.deleteButton.setOnClickListener(new SocialImagePathListener(this, path));
    }

    /**
     * onVideoDelete fires for paths containing "http". onImageDelete receives every other path.
     */
    public interface ImageActionListener {
        public void onVideoDelete();

        public void onImageDelete(String localPath);
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }
}
