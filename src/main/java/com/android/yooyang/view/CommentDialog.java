package com.android.yooyang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.yooyang.R;

/**
 * Confirm dialog over a caller-chosen layout. The layout's R.id.submit view reports true and its
 * R.id.cancel view false to the OnCloseListener; either may be absent from the layout. The
 * listener decides whether the dialog closes.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final int layoutResID;
    private final OnCloseListener listener;

    public CommentDialog(Context context, int layoutResID, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.layoutResID = layoutResID;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        setCanceledOnTouchOutside(false);
        View submit = findViewById(R.id.submit);
        if (submit != null) {
            submit.setOnClickListener(this);
        }
        View cancel = findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.submit) {
            listener.onClick(this, true);
        } else if (v.getId() == R.id.cancel) {
            listener.onClick(this, false);
        }
    }
}
