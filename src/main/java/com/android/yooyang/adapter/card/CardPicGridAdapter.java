/*
 * Grid adapter that shows up to six card pictures as image cells, loading each one from a URL
 * derived from the stored string. Callers push a new picture list with updatePics, which replaces
 * the adapter's own copy and refreshes the grid. The count rule limits how many of those pictures
 * ever reach getView.
 */
package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

public class CardPicGridAdapter extends BaseAdapter {
    static final String TAG = "xa";
    private final Context context;
    private final ArrayList<String> pics;
    private final DisplayMetrics metrics;

    /**
     * The context must be an Activity: the cast on the next lines throws ClassCastException for
     * any other Context, such as an application context.
     */
    public CardPicGridAdapter(Context c) {
        context = c;
        pics = new ArrayList<>();
        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public int getCount() {
        LogUtil.log(TAG, " getCount " + pics.size());
        if (pics.size() == 0) {
            return 0;
        }
        // Exactly 6 pictures give 6 cells; any other non-empty list gives at most 3, e.g. 5 pictures
        // show only the first 3.
        return pics.size() == 6 ? 6 : Math.min(pics.size(), 3);
    }

    @Override
    public Object getItem(int position) {
        // Reads straight from the internal list, so only positions below getCount, which never
        // exceeds the list size, are safe.
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so item ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.log(TAG, " getView position " + position);
        if (convertView == null) {
            // A recycled cell is reused as is; the inflated layout's root must be an ImageView,
            // because it is cast to one below.
            convertView = View.inflate(context, R.layout.common_card_pic, null);
        }
        // The stored string is turned into a full URL before loading, and the same shared avatar
        // display options apply to every picture.
        ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getImageUrl(pics.get(position)), (ImageView) convertView,
                ImageUtil.getInstance(context).avatarOptions, new CardImageLoadingListener(this));
        return convertView;
    }

    /**
     * The incoming list's entries are copied into the adapter's own list, so later changes to the
     * caller's list do not reach the grid; a null argument throws at the log call before anything
     * is cleared.
     */
    public void updatePics(ArrayList<String> pics) {
        LogUtil.log(TAG, " updatePics position " + pics.size());
        this.pics.clear();
        this.pics.addAll(pics);
        notifyDataSetChanged();
    }
}
