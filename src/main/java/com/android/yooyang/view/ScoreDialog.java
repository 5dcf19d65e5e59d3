package com.android.yooyang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.android.yooyang.R;

/**
 * Asks the user to rate the app: "go rate" (loveme true) or "no" (loveme false). Either button
 * closes the dialog and tells the listener which was chosen.
 */
public class ScoreDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(Dialog dialog, boolean loveme);
    }

    private final OnItemClickListener listener;

    public ScoreDialog(Context context, int themeResId, OnItemClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score);
        findViewById(R.id.tv_score_love).setOnClickListener(v -> choose(true));
        findViewById(R.id.tv_score_not_love).setOnClickListener(v -> choose(false));
    }

    private void choose(boolean loveme) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(this, loveme);
        }
    }
}
