/*
 * Loads the next page when the multi-column list asks for more, then logs an analytics event named
 * from the fragment's list source.
 */
package com.android.yooyang.activity.fragment.friends.location;

import com.huewu.pla.lib.MultiColumnListView;
import com.umeng.analytics.MobclickAgent;

// 上拉加载更多监听器
class ListLoadMoreListener implements MultiColumnListView.OnLoadMoreListener
{
    final LocationBaseFragment fragment;

    ListLoadMoreListener(LocationBaseFragment locationbasefragment)
    {
        fragment = locationbasefragment;
    }

    @Override
    public void onLoadMore()
    {
        // Nothing is fetched once isCompute marks the data finished or while a fetch runs.
        // Otherwise the offset moves by one page, so offset 0 with count 20 requests from 20.
        if (!fragment.isCompute)
        {
            if (!fragment.isRunningGetData && !fragment.isRunning)
            {
                fragment.offset = fragment.offset + fragment.count;
                fragment.fillData(fragment.offset);
                MobclickAgent.onEvent(fragment.getActivity(), (new StringBuilder()).append(fragment.getFromList()).append("\u4E0A\u62C9\u52A0\u8F7D").toString());
            }
        }
    }
}
