/*
 * Handles pull-to-refresh for the program list. A pull is accepted only while the fragment reports
 * its list at the top. Starting a refresh logs an analytics event, hides the fragment's bottom
 * view and reloads the programs.
 */
package com.android.yooyang.lvb.program;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ProgramRefreshHandler implements PtrHandler {
    final ProgramFragment fragment;

    ProgramRefreshHandler(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return fragment.isListAtTop();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        MobclickAgent.onEvent(fragment.getActivity(), "节目单下拉刷新V4_0");
        // The bottom view is hidden before loadPrograms so it is not shown during the reload.
        fragment.bottomView.setVisibility(View.GONE);
        fragment.loadPrograms();
    }
}
