/*
 * Binds a list of live-room users to a RecyclerView and shows at most 30 of them. The first row
 * uses a guard layout with only an avatar, and every later row uses a layout that also styles the
 * avatar frame, level number and crown from the user's level through UserLevelHelper.
 * getItemViewType picks the layout and onCreateViewHolder inflates it. onBindViewHolder then hands
 * the user, the current click listener and the position to the matching holder.
 */
package com.android.yooyang.live.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.level.UserLevelHelper;
import com.android.yooyang.live.model.LiveUserList;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.PicassoImageLoader;

import java.util.List;

public class LiveUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list appear once the rows are bound
     * again.
     */
    private final List<LiveUserList> userInfos;
    private final Context context;
    /**
     * Public and also settable through setOnLiveUserClickListener; holders read it at bind time,
     * so a listener set later reaches only rows bound after that.
     */
    public OnLiveUserClickListener onLiveUserClickListner;

    public LiveUserAdapter(Context context, List<LiveUserList> userInfos) {
        this.userInfos = userInfos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 30: 45 users give 30 rows, 12 users give 12.
        return userInfos.size() > 30 ? 30 : userInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveUserList userInfo = userInfos.get(position);
        // Both holder types expose setData with the same arguments, and the instanceof checks
        // route to the holder created for this position's view type.
        if (holder instanceof LiveUserViewHolder) {
            ((LiveUserViewHolder) holder).setData(userInfo, onLiveUserClickListner, position);
        } else if (holder instanceof GuardViewHoder) {
            ((GuardViewHoder) holder).setData(userInfo, onLiveUserClickListner, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // View.inflate with no parent drops the root's layout_* attributes, so the layout
            // manager supplies default layout params.
            View view = View.inflate(context, R.layout.item_guard_live_list, null);
            return new GuardViewHoder(view);
        } else {
            View view = View.inflate(context, R.layout.item_scroll_live_user_view, null);
            return new LiveUserViewHolder(view);
        }
    }

    static class GuardViewHoder extends RecyclerView.ViewHolder {

        private final ImageView iv_head;
        private final View view;

        public GuardViewHoder(View view) {
            super(view);
            this.view = view;
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
        }

        /**
         * Loads the avatar with a placeholder and sets a click on the whole row; the listener and
         * position captured here are the ones from this bind.
         */
        private void setData(LiveUserList userInfo, OnLiveUserClickListener onLiveUesrClickListner, int position) {
            String uHeadMD5 = CommonUtil.getImageUrl(userInfo.uHeadMD5);
            PicassoImageLoader.INSTANCE.loadWithPlaceholder(uHeadMD5, iv_head, true);
            view.setOnClickListener(v -> {
                if (onLiveUesrClickListner!=null){
                    onLiveUesrClickListner.onLiveUserClick(userInfo,position);
                }

            });
        }
    }

    static class LiveUserViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final View view;
        private final TextView tv_user_level;
        private final ImageView iv_head_crown;
        private final RelativeLayout rl_header;

        public LiveUserViewHolder(View view) {
            super(view);
            this.view = view;
            imageView = (ImageView) view.findViewById(R.id.image_view);
            iv_head_crown = view.findViewById(R.id.iv_head_crown);
            rl_header = view.findViewById(R.id.rl_header);
            tv_user_level = view.findViewById(R.id.tv_user_level);
        }

        private void setData(LiveUserList userInfo, OnLiveUserClickListener onLiveUesrClickListner, int position) {
            String uHeadMD5 = CommonUtil.getImageUrl(userInfo.uHeadMD5);
            PicassoImageLoader.INSTANCE.loadWithPlaceholder(uHeadMD5, imageView, true);
            // The header background in the layout must be a GradientDrawable, or this cast fails.
            // The drawable is mutated before the level colors are set, then copied and mutated
            // again, so this header holds its own gradient state.
            GradientDrawable background = (GradientDrawable) rl_header.getBackground().mutate();
            // The gradient colors depend only on the level number, which is also shown as text
            // below.
            int[] tempColor = UserLevelHelper.INSTANCE.getUserHeaderBgColors(userInfo.userLevel);
            background.setColors(tempColor);
            // The header receives a fresh copy built from the constant state, not the drawable
            // recolored above.
            Drawable cons = background.getConstantState().newDrawable();
            Drawable buffer = cons.mutate();
            rl_header.setBackground(buffer);
            tv_user_level.setText(String.valueOf(userInfo.userLevel));
            // setLetterSpacing exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                tv_user_level.setLetterSpacing(-0.1f);
            }
            tv_user_level.setBackground(UserLevelHelper.INSTANCE.getUserHeaderLevelNumBg(userInfo.userLevel));
            iv_head_crown.setImageDrawable(UserLevelHelper.INSTANCE.getUserHeaderCrown(userInfo.userLevel, false));
            view.setOnClickListener(v -> {
                if (onLiveUesrClickListner!=null){
                    onLiveUesrClickListner.onLiveUserClick(userInfo,position);
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first row takes the guard layout (type 0), and every other row takes type 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setOnLiveUserClickListener(OnLiveUserClickListener onLiveUesrClickListner) {
        this.onLiveUserClickListner = onLiveUesrClickListner;
    }

    public interface OnLiveUserClickListener {
        public void onLiveUserClick(LiveUserList userInfo, int position);
    }
}
