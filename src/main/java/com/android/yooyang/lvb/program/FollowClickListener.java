/*
 * Listens for clicks on a program row's follow button. It keeps the adapter, the row's entity and
 * the button so that FollowClickRunnable can read them back when it runs on the UI thread.
 */
package com.android.yooyang.lvb.program;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.lvb.model.LVBProgramBean;

class FollowClickListener implements View.OnClickListener {
    final ProgramFragment.ProgramAdapter adapter;
    final LVBProgramBean.ProgramListEntity entity;
    final TextView textView;

    FollowClickListener(ProgramFragment.ProgramAdapter adapter, LVBProgramBean.ProgramListEntity entity, TextView textView) {
        this.adapter = adapter;
        this.entity = entity;
        this.textView = textView;
    }

    /**
     * Casts the adapter's context to Activity, so a context that is not an Activity throws
     * ClassCastException here.
     */
    @Override
    public void onClick(View view) {
        ((Activity) adapter.context).runOnUiThread(new FollowClickRunnable(this));
    }
}
