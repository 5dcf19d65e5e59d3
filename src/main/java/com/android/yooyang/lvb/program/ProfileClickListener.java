/*
 * Listens for clicks on a program row's profile area. It keeps the adapter and entity, and posts a
 * ProfileStartRunnable on the UI thread through the adapter's context cast to Activity.
 */
package com.android.yooyang.lvb.program;

import android.app.Activity;
import android.view.View;

import com.android.yooyang.lvb.model.LVBProgramBean;

class ProfileClickListener implements View.OnClickListener {
    final ProgramFragment.ProgramAdapter adapter;
    final LVBProgramBean.ProgramListEntity entity;

    ProfileClickListener(ProgramFragment.ProgramAdapter adapter, LVBProgramBean.ProgramListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        ((Activity) adapter.context).runOnUiThread(new ProfileStartRunnable(this));
    }
}
