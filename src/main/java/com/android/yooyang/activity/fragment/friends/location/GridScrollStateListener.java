/*
 * Pauses the shared image loader while the grid scrolls and resumes it once scrolling stops, so
 * images are not fetched during movement. onScroll does nothing; only state changes matter.
 */
package com.android.yooyang.activity.fragment.friends.location;

import com.android.yooyang.util.ImageUtil;
import com.huewu.pla.lib.internal.PLA_AbsListView;

// 列表绑定上下滑动监听：滑动时暂停图片加载，停止后恢复
class GridScrollStateListener implements PLA_AbsListView.OnScrollListener
{
    final LocationBaseFragment fragment;

    GridScrollStateListener(LocationBaseFragment locationbasefragment)
    {
        fragment = locationbasefragment;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView pla_abslistview, int scrollState)
    {
        switch (scrollState)
        {
        // State 0 resumes loading, and states 1 and 2 both pause it. Any other value leaves the
        // loader unchanged.
        case 0:
            ImageUtil.getInstance(fragment.getActivity()).imageLoader.resume();
            break;

        case 1:
            ImageUtil.getInstance(fragment.getActivity()).imageLoader.pause();
            break;

        case 2:
            ImageUtil.getInstance(fragment.getActivity()).imageLoader.pause();
            break;
        }
    }

    @Override
    public void onScroll(PLA_AbsListView pla_abslistview, int i, int j, int k)
    {
    }
}
