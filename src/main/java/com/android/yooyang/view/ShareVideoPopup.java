/*
 * Builds a share popup whose content view receives a one-row grid of the ShareConfig targets, then
 * forwards each grid click to the OnSharePlatClickListner set on it. The listener is read at click
 * time, so it may be set before or after the popup is shown.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.android.yooyang.adapter.ShareGridAdapter;
import com.android.yooyang.support.ShareConfig;

/**
 * Popup listing the share targets of ShareConfig for a video; a click passes the target's index
 * to the OnSharePlatClickListner.
 */
public class ShareVideoPopup extends PopupWindow {

    public interface OnSharePlatClickListner {
        void onShareClick(int position);
    }

    private OnSharePlatClickListner listener;

    public ShareVideoPopup(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        GridView gridView = new GridView(context);
        // One column per icon, so every target sits in a single row.
        gridView.setNumColumns(ShareConfig.SHARE_ICONS.length);
        gridView.setAdapter(new ShareGridAdapter(context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a click does nothing and the popup stays open.
                if (listener != null) {
                    listener.onShareClick(position);
                }
            }
        });
        // Only a ViewGroup content view can hold the grid; any other view leaves the grid built
        // but not shown.
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(gridView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Taps outside the popup close it, and because it is focusable it takes key input such as
        // back.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnSharePlatClickListner(OnSharePlatClickListner listener) {
        this.listener = listener;
    }
}
