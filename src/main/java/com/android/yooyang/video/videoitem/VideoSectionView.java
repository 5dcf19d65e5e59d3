package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.util.CommonUtil;
import com.bumptech.glide.Glide;

/**
 * One section of the film page: a title in the film's colour over a horizontal row of entries,
 * each a picture with a caption. The whole section is hidden while it has no entries.
 */
public class VideoSectionView extends LinearLayout {

    final TextView titleView;
    final LinearLayout rowLayout;
    final float density;

    public VideoSectionView(Context context) {
        this(context, null);
    }

    public VideoSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setPadding(pad, pad, pad, pad / 2);
        addView(titleView);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setPadding(pad / 2, 0, pad / 2, pad);
        scrollView.addView(rowLayout);
        addView(scrollView);
    }

    /**
     * Sets the section title; a colour that cannot be parsed keeps the default text colour.
     */
    public void setTitle(String title, String color) {
        titleView.setText(title);
        if (!TextUtils.isEmpty(color)) {
            try {
                titleView.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /** Removes all entries and hides the section. */
    void clearEntries() {
        rowLayout.removeAllViews();
        setVisibility(GONE);
    }

    /**
     * Adds an entry of the given picture (an id as CommonUtil.getPicUrl takes it) and caption.
     */
    View addEntry(String pid, String caption, int widthDp, int heightDp, OnClickListener listener) {
        setVisibility(VISIBLE);
        LinearLayout entry = new LinearLayout(getContext());
        entry.setOrientation(VERTICAL);
        int pad = (int) (6 * density);
        entry.setPadding(pad, 0, pad, 0);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        entry.addView(imageView, new LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
        if (!TextUtils.isEmpty(pid)) {
            Glide.with(getContext()).load(CommonUtil.getPicUrl(pid)).into(imageView);
        }
        if (caption != null) {
            TextView captionView = new TextView(getContext());
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            captionView.setText(caption);
            entry.addView(captionView, new LayoutParams((int) (widthDp * density), LayoutParams.WRAP_CONTENT));
        }
        entry.setOnClickListener(listener);
        rowLayout.addView(entry);
        return entry;
    }

    /** Joins an id and its MD5 the way picture addresses are built ("md5,id"). */
    static String picId(String md5, String id) {
        if (TextUtils.isEmpty(id)) {
            return md5;
        }
        return md5 + "," + id;
    }
}
