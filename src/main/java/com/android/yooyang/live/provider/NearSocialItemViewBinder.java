/*
 * Binds one nearby post into a grid cell: the post image, its text, the poster's head picture and
 * name, and the distance text. The image and head picture are loaded with Glide from URLs built
 * from their MD5 values. Clicks go to the listener given at construction, together with the cell's
 * adapter position.
 */
package com.android.yooyang.live.provider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.social.model.FindSocialForNearUserInfo;
import com.android.yooyang.util.CommonUtil;
import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 附近的动态：网格中的一条动态（图片、内容、发布者与距离），点击交给 OnItemClickListener
 */
public class NearSocialItemViewBinder
        extends ItemViewProvider<FindSocialForNearUserInfo.SocialDataBean, NearSocialItemViewBinder.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(@NonNull View item, int position);
    }

    private final OnItemClickListener listener;

    public NearSocialItemViewBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_near_social, parent, false));
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, FindSocialForNearUserInfo.SocialDataBean item) {
        // Glide ties the load to the view and drops any earlier request into the same recycled
        // view, so a reused cell does not keep loading the previous post's picture.
        Glide.with(holder.imageView.getContext())
                .load(CommonUtil.getImageUrl(item.getSocialImgMD5()))
                .into(holder.imageView);
        Glide.with(holder.headView.getContext())
                .load(CommonUtil.getHeadPicUrl(item.getUHeadPortraitMD5()))
                .into(holder.headView);
        holder.contentView.setText(item.getSocialContent());
        holder.nameView.setText(item.getUName());
        // The distance is shown as the item's ready-made description text, not computed here.
        holder.distanceView.setText(item.getDistanceDesc());
        // Set anew on each bind, so a recycled cell never keeps the click handling of its previous
        // post.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when clicked, so the position follows later changes to the list; it is
                // RecyclerView.NO_POSITION if the item has been removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final TextView contentView;
        final ImageView headView;
        final TextView nameView;
        final TextView distanceView;

        /**
         * Looked up once per holder, so binding only sets content.
         */
        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_near_social_img);
            contentView = (TextView) itemView.findViewById(R.id.tv_near_social_content);
            headView = (ImageView) itemView.findViewById(R.id.iv_near_social_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_near_social_name);
            distanceView = (TextView) itemView.findViewById(R.id.tv_near_social_distance);
        }
    }
}
