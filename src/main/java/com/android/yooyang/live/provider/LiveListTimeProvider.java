/*
 * Renders the update-time row of a ranking list from a LiveTopListByTypeBean by inflating
 * item_live_list_time and filling its single text view.
 */
package com.android.yooyang.live.provider;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.lvb.model.LiveTopListByTypeBean;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 排行榜末尾一行：榜单的更新时间
 */
public class LiveListTimeProvider extends ItemViewProvider<LiveTopListByTypeBean, LiveListTimeProvider.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_live_list_time, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, LiveTopListByTypeBean item) {
        // The time goes into the live_list_update_time format string; a null topListUpdateTime is
        // passed as an empty string, so the row shows the surrounding text instead of the word
        // "null".
        holder.timeView.setText(holder.timeView.getResources()
                .getString(R.string.live_list_update_time, item.topListUpdateTime == null ? "" : item.topListUpdateTime));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so each bind only sets text.
         */
        final TextView timeView;

        ViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_live_list_time);
        }
    }
}
