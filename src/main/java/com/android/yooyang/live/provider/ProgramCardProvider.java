/*
 * Fills a program-list anchor card from a MenuInfosBeanX and sets what a tap does. Besides the
 * text fields, a live badge and a linking badge appear only when their flags equal 1, and both
 * follow buttons are always hidden. The tap target is fixed per bind from the item's isLive value:
 * it either starts AudienceActivity2 or builds a guest-profile intent and starts it.
 */
package com.android.yooyang.live.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.live.AudienceActivity2;
import com.android.yooyang.live.model.GetNewProgramListInfo;
import com.android.yooyang.util.CommonUtil;
import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 节目单中一张主播卡片：头像、昵称、直播时间与推荐理由；直播中的进入直播间，否则打开主页
 */
public class ProgramCardProvider
        extends ItemViewProvider<GetNewProgramListInfo.LiveMenusBean.MenuInfosBeanX, ProgramCardProvider.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_item_talent_live_pager, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final GetNewProgramListInfo.LiveMenusBean.MenuInfosBeanX item) {
        // The head picture URL is built from the anchor's MD5 value, and Glide replaces any
        // picture still loading into this recycled view.
        Glide.with(holder.headView.getContext())
                .load(CommonUtil.getHeadUrl(item.uHeadPortraitMD5))
                .into(holder.headView);
        holder.nameView.setText(item.uName);
        holder.timeView.setText(item.liveTime);
        holder.reasonView.setText(item.recommentReason);
        // The flags are only compared with 1; 0 or any other value sets the view to GONE, so it
        // takes no room in the layout.
        holder.liveView.setVisibility(item.isLive == 1 ? View.VISIBLE : View.GONE);
        holder.livingView.setVisibility(item.liveConnectStatus == 1 ? View.VISIBLE : View.GONE);
        // Both follow buttons are hidden on every bind, whatever the layout declares.
        holder.attentionView.setVisibility(View.GONE);
        holder.notAttentionView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Uses the isLive value of the item bound to this cell: isLive 1 starts
                // AudienceActivity2 for uId, while 0 or any other value opens the guest profile.
                if (item.isLive == 1) {
                    AudienceActivity2.start(context, item.uId);
                } else {
                    // The profile intent carries the program-list label as its source and is
                    // started from the clicked view's context.
                    context.startActivity(ProfileGuestAdvancedActivity.startProfileGuestActivity(context, item.uId, "节目单"));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView headView;
        final TextView nameView;
        final TextView timeView;
        final TextView reasonView;
        final TextView liveView;
        final TextView livingView;
        final TextView attentionView;
        final TextView notAttentionView;

        ViewHolder(View itemView) {
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.iv_liveuserpid);
            nameView = (TextView) itemView.findViewById(R.id.tv_username);
            timeView = (TextView) itemView.findViewById(R.id.tv_live_time);
            reasonView = (TextView) itemView.findViewById(R.id.tv_recommend_reason);
            liveView = (TextView) itemView.findViewById(R.id.btn_live);
            livingView = (TextView) itemView.findViewById(R.id.tv_living_view);
            attentionView = (TextView) itemView.findViewById(R.id.btn_attention);
            notAttentionView = (TextView) itemView.findViewById(R.id.not_attention);
        }
    }
}
