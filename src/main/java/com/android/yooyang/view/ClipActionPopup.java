package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup with one "复制" (copy) item for a piece of text: the item hands the text to the
 * listener and closes the popup; a touch outside closes it too. The item is added to the given
 * content view (a ViewGroup).
 */
public class ClipActionPopup extends PopupWindow {

    public interface OnClipItemActionPickListner {
        void onClip(String content);
    }

    private final String content;
    private OnClipItemActionPickListner listener;

    public ClipActionPopup(Context context, View contentView, String content, int width, int height) {
        super(contentView, width, height);
        this.content = content;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        if (contentView instanceof ViewGroup) {
            TextView copy = new TextView(context);
            copy.setText("复制");
            copy.setTextSize(16);
            copy.setGravity(Gravity.CENTER);
            copy.setBackgroundColor(Color.WHITE);
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            copy.setPadding(padding, padding, padding, padding);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClip(ClipActionPopup.this.content);
                    }
                    dismiss();
                }
            });
            ((ViewGroup) contentView).addView(copy, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemActionPickListner(OnClipItemActionPickListner listener) {
        this.listener = listener;
    }
}
