/*
 * Receives a program list response for ProgramFragment and fills its adapter. onCompleted and
 * onError both hide the progress indicator and end the pull-to-refresh. They differ only in
 * whether the load-failure view is hidden or shown.
 */
package com.android.yooyang.lvb.program;

import android.view.View;

import com.android.yooyang.lvb.model.LVBProgramBean;

import java.util.ArrayList;

import rx.Subscriber;

class ProgramSubscriber extends Subscriber<LVBProgramBean> {
    final ProgramFragment fragment;

    ProgramSubscriber(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(LVBProgramBean bean) {
        if (bean != null && bean.getResult() == 0) {
            fragment.adapter.addData(new ArrayList());
            // If the first visible position is 0, the existing rows are cleared before the new
            // programs are added, so the list is replaced. At any other position the new programs
            // are appended after the current rows.
            int position = fragment.layoutManager.findFirstVisibleItemPosition();
            if (position == 0) {
                fragment.adapter.getData().clear();
                fragment.adapter.addData(bean.getProgramList());
            } else {
                fragment.adapter.addData(bean.getProgramList());
            }

            // When the response carries zero programs, the fragment's empty view is set on the
            // adapter.
            if (bean.getProgramList()
                    .size() == 0)
                fragment.adapter.setEmptyView(fragment.emptyView);
        }
    }

    @Override
    public void onCompleted() {
        fragment.hideProgress();
        fragment.loadFailView.setVisibility(View.GONE);
        // refreshLayout may be null, so refreshComplete is guarded.
        if (fragment.refreshLayout != null) fragment.refreshLayout.refreshComplete();
    }

    @Override
    public void onError(Throwable e) {
        fragment.hideProgress();
        fragment.loadFailView.setVisibility(View.VISIBLE);
        if (fragment.refreshLayout != null) fragment.refreshLayout.refreshComplete();
    }
}
