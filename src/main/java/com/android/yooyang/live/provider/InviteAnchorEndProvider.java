/*
 * Supplies the fixed footer row of the invite-anchor list and is registered for the
 * UserLevelInfo.WealthEndBean item type.
 */
package com.android.yooyang.live.provider;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.level.model.UserLevelInfo;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 邀请主播列表的末尾一行：没有更多了
 */
public class InviteAnchorEndProvider extends ItemViewProvider<UserLevelInfo.WealthEndBean, InviteAnchorEndProvider.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_invite_anchor_end, parent, false));
    }

    /**
     * Left empty because the row is the inflated layout alone and shows nothing from the item.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, UserLevelInfo.WealthEndBean item) {
    }

    /**
     * Keeps no view references, since nothing is bound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
