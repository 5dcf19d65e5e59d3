package com.android.yooyang.adapter.card;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.domain.newcard.CommunityInfo;
import com.android.yooyang.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping pager over the members who are live now. A page opens the live room; its follow button
 * follows the member, and members followed from here are remembered in attentionList so recycled
 * pages keep showing them as followed.
 */
public class LiveEssanAdapter extends PagerAdapter {

    /** Pages per list length, so the pager can be swiped in both directions for a long time. */
    private static final int LOOP_COUNT = 1000;

    final Context context;

    final List<CommunityInfo.VipLiveListBean> liveList;

    final ArrayList<String> attentionList = new ArrayList<String>();

    /** The page view made last; listeners take their context from it. */
    View view;

    public LiveEssanAdapter(Context context, List<CommunityInfo.VipLiveListBean> liveList) {
        this.context = context;
        this.liveList = liveList;
    }

    @Override
    public int getCount() {
        return liveList.isEmpty() ? 0 : liveList.size() * LOOP_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CommunityInfo.VipLiveListBean liveBean = liveList.get(position % liveList.size());
        view = LayoutInflater.from(context).inflate(R.layout.item_essence_live, container, false);
        TextView attentionView = (TextView) view.findViewById(R.id.tv_essence_live_attention);
        TextView followView = (TextView) view.findViewById(R.id.tv_essence_live_follow);
        TextView unfollowView = (TextView) view.findViewById(R.id.tv_essence_live_unfollow);
        String attentionKey = liveBean.getLiveUserId();
        boolean followed = attentionList.contains(attentionKey);
        attentionView.setVisibility(followed ? View.VISIBLE : View.GONE);
        followView.setVisibility(followed ? View.GONE : View.VISIBLE);
        unfollowView.setVisibility(View.GONE);
        followView.setOnClickListener(new AttentionClickListener(this, liveBean, attentionKey,
                attentionView, followView, unfollowView));
        view.setOnClickListener(new LiveClickListener(this, liveBean));
        TextView nameView = (TextView) view.findViewById(R.id.tv_essence_live_name);
        nameView.setText(liveBean.getLiveUserName());
        nameView.setOnClickListener(new ProfileClickListener(this, liveBean));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Opens the member's profile: one's own profile, or the guest profile of someone else. */
    public void startProfileActivity(String targetId, boolean isHelper, View view) {
        Context ctx = view.getContext();
        Intent intent;
        if (TextUtils.equals(targetId, UserSession.getInstance(null).userId)) {
            intent = new Intent(ctx, ProfileAdvancedActivity.class);
        } else {
            intent = new Intent(ctx, ProfileGuestAdvancedActivity.class);
            intent.putExtra("targetid", targetId);
        }
        ctx.startActivity(intent);
    }
}
