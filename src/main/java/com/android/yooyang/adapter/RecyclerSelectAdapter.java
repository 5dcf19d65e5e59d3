/*
 * RecyclerView adapter for picking images from a path list. Paths found in selectedPaths show as
 * checked. onBindViewHolder draws a camera tile for paths containing "camera_default" and loads
 * any other path through ImageLoader. It then tags the toggle with its position and sends the
 * toggle's clicks to this adapter's onClick. onClick forwards the toggle, position, path and new
 * checked state to the OnItemCheckListener. selectedPaths is only read here, so the listener's
 * owner updates it and rebinds to refresh the icons. The constructor casts the context to
 * Activity.
 */
package com.android.yooyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.android.yooyang.R;
import com.android.yooyang.util.ImageLoader;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

public class RecyclerSelectAdapter extends RecyclerView.Adapter<RecyclerSelectAdapter.ImageViewHolder> implements View.OnClickListener {
    private static final String TAG = null;
    private final ArrayList<String> items;
    /**
     * Read by isSelected on every bind and matched with equals.
     */
    private final ArrayList<String> selectedPaths;
    private final Context context;
    private final DisplayMetrics displayMetrics;
    private OnItemCheckListener listener;

    public RecyclerSelectAdapter(Context c, ArrayList<String> paths, ArrayList<String> selectedPaths) {
        this.context = c;
        this.items = paths;
        this.selectedPaths = selectedPaths;
        this.displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String path = "camera_default";

        if (items != null && items.size() > position)
            path = items.get(position);

        if(path.contains("camera_default")){
            LogUtil.log(TAG, "POSTIONG : "+position+"PATH : "+path);
            holder.imageView.setImageResource(R.drawable.camera_default_album);
            // INVISIBLE hides the check icon while keeping its layout space.
            holder.checkView.setVisibility(View.INVISIBLE);
        }else{
            LogUtil.log(TAG, "POSTIONG : "+position+"PATH : "+path);
            holder.checkView.setVisibility(View.VISIBLE);
            ImageLoader.with(context).display(holder.imageView, path,0 ,100, 100);
        }

        // Reset on each bind because a holder moves between positions. The single shared onClick
        // reads the tag to find the tapped row.
        holder.toggleButton.setTag(position);
        holder.toggleButton.setOnClickListener(this);
        // Each branch sets both the checked state and the icon, so a recycled holder never keeps
        // the previous row's look. Background color 0 is transparent.
        if (isSelected(path)) {
            holder.toggleButton.setChecked(true);
            holder.toggleButton.setBackgroundColor(0);
            holder.checkView.setImageResource(R.drawable.pick_pressed);
        } else {
            holder.toggleButton.setChecked(false);
            holder.toggleButton.setBackgroundColor(0);
            holder.checkView.setImageResource(R.drawable.pick_normal);
        }

    }

    /**
     * Rounds to the nearest pixel. At density 2.0, 7 dp gives 14.5 and truncates to 14.
     */
    public int dpToPx(int dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof ToggleButton) {
            ToggleButton toggleButton = (ToggleButton) view;
            int position = (Integer) toggleButton.getTag();
            // Returns when no listener is set or when the tagged position no longer indexes the
            // list, for example after items shrank without a rebind.
            if (items == null || listener == null || position >= items.size()) {
                return;
            }
            // ToggleButton flips its state before calling click listeners, so isChecked is the
            // state after this tap.
            listener.onItemChecked(toggleButton, position, items.get(position), toggleButton.isChecked());
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // RecyclerView.
        View v = View.inflate(context, R.layout.select_imageview, null);
        ImageViewHolder holder = new ImageViewHolder(v);
        return holder;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final ToggleButton toggleButton;
        public final ImageView checkView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            toggleButton = (ToggleButton) itemView.findViewById(R.id.toggle_button);
            checkView = (ImageView) itemView.findViewById(R.id.check);
        }

    }

    /**
     * Linear scan using equals on each stored path; a null entry in selectedPaths throws
     * NullPointerException.
     */
    private boolean isSelected(String path) {
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equals(path)) {
                return true;
            }
        }
        return false;
    }

    public void setOnItemCheckListener(OnItemCheckListener l) {
        this.listener = l;
    }

    public interface OnItemCheckListener {
        void onItemChecked(ToggleButton compoundButton, int position, String path, boolean isChecked);
    }

}
