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
 * Popup listing the share targets of ShareConfig in a grid; a click on a target goes to the
 * listener set with setOnItemClickListener, with the target's index as position.
 */
public class ShareActionPopup extends PopupWindow {

    private final GridView gridView;

    public ShareActionPopup(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        gridView = new GridView(context);
        gridView.setNumColumns(ShareConfig.SHARE_ICONS.length);
        gridView.setAdapter(new ShareGridAdapter(context));
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(gridView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }
}
