/*
 * Grid adapter over image paths. Any entry containing "camera_default" is drawn as a camera tile,
 * and any other path is loaded with Glide as a cropped thumbnail. getView falls back to the camera
 * marker for positions past the list. Recycled views are reused only when the path is not exactly
 * the marker; the camera tile always gets a new select_image row. The constructor casts the
 * context to Activity to read screen density for dpToPx.
 */
package com.android.yooyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.yooyang.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {
    private final ArrayList<String> paths ;
    private final Context context;
    private final DisplayMetrics displayMetrics;

    public GridImageAdapter(Context c,ArrayList<String> paths ) {
        this.context = c;
        this.paths = paths;
        this.displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
    }
    /**
     * Rounds to the nearest pixel. At density 1.5, 10 dp gives 15.5 and truncates to 15, while 3
     * dp gives 4.5 + 0.5 and becomes 5.
     */
    public int dpToPx(int dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridItemHolder holder;
        // Used when paths is null or shorter than position, so those cells draw as the camera
        // tile.
        String path = "camera_default";
        if(paths != null && paths.size() > position)
            path= paths.get(position);
        // This test uses exact equality while the drawing test below uses contains. A path that
        // only contains the marker can reuse a view and is still drawn as the camera tile.
        if (convertView != null && !TextUtils.equals(path, "camera_default")) {
            holder = (GridItemHolder) convertView.getTag();
        }else {
            holder = new GridItemHolder();
            // Passing the parent with false applies the grid's layout params without attaching the
            // view here.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_image, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image_view);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.rel_main);
            convertView.setTag(holder);
        }

        // Both branches set scale type and background, so a view recycled from the other kind of
        // cell is fully reset.
        if(path.contains("camera_default")){
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(R.drawable.camera_default_album);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.prompt));
        }else{
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Glide crops the image to a 320 by 320 pixel target.
            Glide.with(holder.image.getContext()).load(path).centerCrop().override(320, 320).into(holder.image);
        }
        return convertView;
    }
    /**
     * Built once per inflated view and kept as its tag.
     */
    private class GridItemHolder{
        public RelativeLayout layout;
        public ImageView image;
    }
}
