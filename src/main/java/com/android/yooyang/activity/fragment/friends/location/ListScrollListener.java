package com.android.yooyang.activity.fragment.friends.location;

import android.widget.AbsListView;

import com.umeng.analytics.MobclickAgent;

// 滑动动作监听
class ListScrollListener implements AbsListView.OnScrollListener
{
    private static final int PRELOAD_OFFSET = 10;
    final LocationBaseFragment fragment;
    private int scrollCount;

    ListScrollListener(LocationBaseFragment locationbasefragment)
    {
        fragment = locationbasefragment;
        scrollCount = 0;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Preload fires once the last visible item is within PRELOAD_OFFSET of the end.
        // With 40 items and 10 visible, it fires from first position 20 onwards, and first
        // position 0 never fires.
        if (firstVisibleItem != 0 && !fragment.isRunningGetData && !fragment.isRunning && firstVisibleItem + visibleItemCount >= totalItemCount - PRELOAD_OFFSET && !fragment.isCompute)
        {
            fragment.offset = fragment.offset + fragment.count;
            fragment.fillData(fragment.offset);
            MobclickAgent.onEvent(fragment.getActivity(), (new StringBuilder()).append(fragment.getFromList()).append("\u4E0A\u62C9\u52A0\u8F7D").toString());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }
}
