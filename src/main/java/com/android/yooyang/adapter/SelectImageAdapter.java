/*
 * Shows picture ids in a grid of image cells, drawing a camera placeholder on a prompt-coloured
 * background for any entry whose string contains "default". The constructor reads the display
 * metrics from the Activity's window, which dpToPx then uses. Rows reuse an ImageViewHolder stored
 * in the tag.
 */
package com.android.yooyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;

import java.util.ArrayList;

public class SelectImageAdapter extends BaseAdapter {
    
    private final ArrayList<String> photos;
    
    private final Context context;
    
    private final DisplayMetrics metrics;
    
    public SelectImageAdapter(Context context, ArrayList<String> photos){
        this.context = context;
        this.photos = photos;
        // The context must be an Activity, or the cast below throws ClassCastException.
        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
    }
    
    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5
        // + 0.5 = 5.0, which becomes 5.
        return (int) (dp * metrics.density + 0.5f);
    }

    @Override
    public int getCount() {
        int count = photos.size();
        return count; 
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.select_image, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.image_view);
            holder.container = (RelativeLayout) view.findViewById(R.id.rel_main);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ImageViewHolder) view.getTag();
        }

        // Positions past the end of the list fall back to this placeholder name, which takes the
        // camera branch below.
        String imageUrl = "camera_default";
        if(photos != null && photos.size() > position){
            imageUrl = photos.get(position);
            
        }

        
        // Any id containing "default" counts as the placeholder, so a real picture id containing
        // that text would also show the camera icon.
        if (imageUrl.contains("default")) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image
                    .setImageResource(R.drawable.camera_default);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.prompt));
            
        } else {
            // Each branch sets scale type and background, because a recycled cell may still carry
            // the other branch's settings.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            // 加载图片
            ImageUtil.getInstance(context).imageLoader.displayImage(
                    CommonUtil.getImageUrl(imageUrl), holder.image,
                    ImageUtil.getInstance(context).forResource(R.drawable.default_loading));
        }

        return view;
    }

    private class ImageViewHolder {
        public ImageView image;
        public RelativeLayout container;
    }

}
