/*
 * Binds one nearby user into a grid cell: an avatar loaded from the user pid, a caption and an
 * online-status badge. Clicks go to the listener given at construction, together with the cell's
 * adapter position, so the host decides what opening a user does.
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
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.view.DataItem;
import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 附近的人：网格中的一个用户（头像、距离、在线状态），点击交给 OnItemClickListener
 */
public class NearItemViewBinder extends ItemViewProvider<DataItem, NearItemViewBinder.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(@NonNull View item, int position);
    }

    private final OnItemClickListener listener;

    public NearItemViewBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.data_grid_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, DataItem item) {
        // With social info present the caption is the distance, otherwise the user's name;
        // mBaseInfo is read either way, so it must not be null.
        holder.nameView.setText(item.mSocialInfo == null ? item.mBaseInfo.name : item.mSocialInfo.distance);
        Glide.with(holder.avatarView.getContext())
                .load(CommonUtil.getAvatarUrl(item.mBaseInfo.getUserPid()))
                .into(holder.avatarView);
        // Status 1 shows the day badge and 2 the week badge; any other value, or no social info at
        // all, shows the hidden-status icon.
        if (item.mSocialInfo != null && item.mSocialInfo.getOnLineStatus() == 1) {
            holder.onlineStatusView.setImageResource(R.drawable.online_day);
        } else if (item.mSocialInfo != null && item.mSocialInfo.getOnLineStatus() == 2) {
            holder.onlineStatusView.setImageResource(R.drawable.online_week);
        } else {
            holder.onlineStatusView.setImageResource(R.drawable.ic_member_status_hide);
        }
        // A new listener is set on every bind, replacing the one left from the cell's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it follows later inserts
                // and removals; it is RecyclerView.NO_POSITION if the item is already gone.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView avatarView;
        final TextView nameView;
        final ImageView onlineStatusView;

        ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.data_grid_avatar);
            nameView = (TextView) itemView.findViewById(R.id.data_grid_name);
            onlineStatusView = (ImageView) itemView.findViewById(R.id.data_grid_online_status);
        }
    }
}
