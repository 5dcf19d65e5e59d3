/*
 * Requests the next page once the recycler grid's last item is fully visible, then logs an
 * analytics event named from the list source.
 */
package com.android.yooyang.activity.fragment.friends.location;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.yooyang.util.Logger2;
import com.umeng.analytics.MobclickAgent;

// 列表绑定滑动监听
class RecyclerScrollListener extends RecyclerView.OnScrollListener
{

    final LocationBaseFragment fragment;

    RecyclerScrollListener(LocationBaseFragment locationbasefragment)
    {
        fragment = locationbasefragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy)
    {
        super.onScrolled(recyclerview, dx, dy);
        // Finished data (isCompute) or a fetch already running ends the check before any layout
        // work.
        if (fragment.isCompute)
            return;
        if (fragment.isRunningGetData || fragment.isRunning)
            return;
        // The cast requires a GridLayoutManager on this recycler view; any other manager type
        // throws ClassCastException.
        int lastPosition = ((GridLayoutManager)recyclerview.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        Logger2.d((new StringBuilder()).append("lastPosition").append(lastPosition).append("recyclerView").append(recyclerview.getAdapter().getItemCount() - 1).toString());
        // With 30 items, the trigger is position 29. With an empty adapter both sides are -1,
        // which is also NO_POSITION, so it does not fire then.
        if (lastPosition != RecyclerView.NO_POSITION && lastPosition == recyclerview.getAdapter().getItemCount() - 1)
        {
            // The offset moves by one page before the request, so offset 20 with count 20 asks
            // from 40.
            fragment.offset = fragment.offset + fragment.count;
            fragment.fillData(fragment.offset);
            MobclickAgent.onEvent(fragment.getActivity(), (new StringBuilder()).append(fragment.getFromList()).append("上拉加载").toString());
        }
        return;
    }
}
