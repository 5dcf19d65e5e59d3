/*
 * Supplies one card per posted-set entry, each showing a cover image, a title and content text.
 * getView reuses recycled rows through a ViewHolder stored in the row's tag, so findViewById runs
 * only when a row is first inflated. Every call then rebinds all three views from the entry at
 * that position.
 */
package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.video.model.VideoItem;

import java.util.ArrayList;

public class VideoCardAdapter extends BaseAdapter {
    private static final String TAG = "e";
    private Context context;
    /**
     * Holds the caller's list by reference. Changes the caller makes show up after
     * notifyDataSetChanged, and a null list makes getCount throw.
     */
    private final ArrayList<VideoItem.PostedSetInfoBean> items;

    public VideoCardAdapter(Context context, ArrayList<VideoItem.PostedSetInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so layout params on the layout's root are not resolved
            // against the list.
            convertView = View.inflate(context, R.layout.vedio_card_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoItem.PostedSetInfoBean info = items.get(position);

        // The cover is the avatar url built from the entry's user picture hash, loaded with
        // options built from default_loading.
        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getAvatarUrl(info.getUserPicIdMD5()),
                holder.coverImage, ImageUtil.resourceOptions(R.drawable.default_loading));

        holder.titleText.setText(info.getPostedTitle());

        holder.contentText.setText(info.getContent());
        return convertView;
    }

    /**
     * Caches the three child views of one inflated row so that recycled rows skip the lookups.
     */
    public static class ViewHolder {
        public final ImageView coverImage;
        public final TextView titleText;
        public final TextView contentText;

        public ViewHolder(View convertView) {
            coverImage = (ImageView) convertView.findViewById(R.id.iv_card_cover_img);
            titleText = (TextView) convertView.findViewById(R.id.tv_card_title);
            contentText = (TextView) convertView.findViewById(R.id.tv_card_content);
        }
    }
}
