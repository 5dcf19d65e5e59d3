/*
 * BaseAdapter for picking images from a path list. Each cell shows either a camera tile, for paths
 * containing "camera_default", or a Glide thumbnail with a check icon that reflects whether the
 * path is in selectedPaths. Every toggle is tagged with its position, and its clicks go to this
 * adapter's onClick, which passes the toggle, position, path and checked state to the
 * OnItemCheckListener. selectedPaths is only read here, so the listener's owner updates it and
 * calls notifyDataSetChanged to redraw the icons. The constructor casts the context to Activity to
 * read display metrics.
 */
package com.android.yooyang.adapter;

import android.annotation.SuppressLint;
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
import android.widget.ToggleButton;

import com.android.yooyang.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class SelectImageAdapter2 extends BaseAdapter implements View.OnClickListener {
    /**
     * Caller-owned list; getCount, getItem, getView and onClick read it directly.
     */
    private final ArrayList<String> paths;
    private final ArrayList<String> selectedPaths;
    private final Context context;
    private final DisplayMetrics displayMetrics;
    private OnItemCheckListener listener;

    /**
     * isChecked is the toggle's state after the tap, because ToggleButton flips before notifying
     * click listeners.
     */
    public interface OnItemCheckListener{
        void onItemChecked(ToggleButton compoundButton, int position, String path, boolean isChecked);
    }                  

    public SelectImageAdapter2(Context c, ArrayList<String> paths, ArrayList<String> selectedPaths) {
        this.context = c;
        this.paths = paths;
        this.selectedPaths = selectedPaths;
        this.displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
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

        ItemHolder holder = null ;
        // Used when paths is null or shorter than position, so those cells draw as the camera
        // tile.
        String path = "camera_default";
        if (paths != null && paths.size() > position)
            path = paths.get(position);

        // Reuse happens only when the path is not exactly the marker. The drawing test below uses
        // contains, so a path that merely contains the marker reuses a view and still draws as the
        // camera tile.
        if (convertView != null && !TextUtils.equals(path, "camera_default")) {
            holder = (ItemHolder) convertView.getTag();
        }else {
            holder = new ItemHolder();
            // Passing the parent with false applies the grid's layout params without attaching the
            // view.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_imageview, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggle = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.check = (ImageView)convertView.findViewById(R.id.check);
            holder.layout =(RelativeLayout)convertView.findViewById(R.id.rel_main);
            // 设置标记
            convertView.setTag(holder);
        }

        // Each branch sets the scale type, check visibility and background, so a view recycled
        // from the other kind of cell is fully reset.
        if(path.contains("camera_default")){
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(R.drawable.camera_default_album);
            holder.check.setVisibility(View.INVISIBLE);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.prompt));
        }else{
            holder.check.setVisibility(View.VISIBLE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide crops the image to a 320 by 320 pixel target.
            Glide.with(holder.image.getContext()).load(path).centerCrop().override(320, 320).into(holder.image);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        // Reset on each bind so the shared onClick reads the position this view currently shows.
        holder.toggle.setTag(position);
        holder.toggle.setOnClickListener(this);
        // Both branches set the checked state and the icon so a recycled view cannot keep the last
        // row's selection. Background color 0 is transparent.
        if (isSelected(path)) {
            holder.toggle.setChecked(true);
            holder.toggle.setBackgroundColor(0);
            holder.check.setImageResource(R.drawable.pick_pressed);
        } else {
            holder.toggle.setChecked(false);
            holder.toggle.setBackgroundColor(0);
            holder.check.setImageResource(R.drawable.pick_normal);
        }
        return convertView;
    }
    @Override
    public void onClick(View view) {
        if (view instanceof ToggleButton) {
            ToggleButton toggleButton = (ToggleButton) view;
            int position = (Integer) toggleButton.getTag();
            // Returns when no listener is set or when the tagged position is past the end of
            // paths.
            if (paths == null || listener == null || position >= paths.size()) {
                return;
            }
            listener.onItemChecked(toggleButton, position, paths.get(position), toggleButton.isChecked());
        }
    }
    /**
     * Rounds to the nearest pixel. At density 3.0, 5 dp gives 15.5 and truncates to 15.
     */
    public int dpToPx(int dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }
    /**
     * Linear scan with equals; a null entry in selectedPaths throws NullPointerException.
     */
    private boolean isSelected(String path) {
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equals(path)) {
                return true;
            }
        }
        return false;
    }

    public void setOnItemCheckListener(OnItemCheckListener l){
        this.listener = l;
    }

    /**
     * Built once per inflated view and stored as its tag.
     */
    private class ItemHolder{
        public ImageView image;
        public ToggleButton toggle;
        public ImageView check;
        public RelativeLayout layout;
    }
}
