/*
 * Shows a list of picture ids in a RecyclerView grid of image cells and reports taps by position
 * to one registered listener. Two reserved strings in the list stand for fixed cells: one for the
 * add-photo camera icon and one for a lock icon. Every other entry is loaded as a remote picture.
 * Each bind attaches a fresh ItemClickListener, which calls back through the itemClickListener
 * field.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

public class PhotoRecyclerAdapter extends RecyclerView.Adapter<PhotoRecyclerAdapter.PhotoViewHolder>{
    
    /**
     * Reserved list entry that binds to the photo_lock drawable instead of a picture.
     */
    public static final String AUTH_ATTENTION = "auth_attention";

    /**
     * Reserved list entry that binds to the camera_default drawable instead of a picture.
     */
    public static final String ADD_PIC_ACTION = "add_pic_action";

    private static final String TAG = "X";
    
    private final Context context;
    
    private final ArrayList<String> photos;

    public PhotoRecyclerAdapter(Context context, ArrayList<String> photos) {
        this.context = context;
        this.photos = photos;
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }
    
    /**
     * Package-private so that ItemClickListener can call it; null until setOnItemClickListener
     * runs.
     */
    OnItemClickListener itemClickListener;
    
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    
    public interface OnItemClickListener{
        public  void onItemClick(int position);
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        
        final View itemView;
    
        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.iv_image_show);
        }
    }
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates single_image with no parent, so the cell does not get layout parameters from
        // the RecyclerView.
        final View view = View.inflate(context, R.layout.single_image, null);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String picId = photos.get(position);
        LogUtil.log(TAG, "getView POSITION : " + position + "  picId  IS " + picId);
        // Sentinel strings are checked first so they never reach the remote loader as picture ids.
        if (TextUtils.equals(ADD_PIC_ACTION, picId)) {
            holder.image.setImageResource(R.drawable.camera_default);
        } else if (TextUtils.equals(AUTH_ATTENTION, picId)) {
            holder.image.setImageResource(R.drawable.photo_lock);
        } else {
            ImageUtil.getInstance(context).imageLoader.displayImage(
                    CommonUtil.getPicUrl(picId), holder.image, ImageUtil.plainOptions());
        }
        // A new listener is created on each bind so the reported position matches the item
        // currently in the cell.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }
}
