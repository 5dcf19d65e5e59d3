package com.android.yooyang.activity.fragment.friends.location;

import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;

// 列表项点击触发
class GridItemClickListener implements PLA_AdapterView.OnItemClickListener
{
    final LocationBaseFragment fragment;

    GridItemClickListener(LocationBaseFragment locationbasefragment)
    {
        fragment = locationbasefragment;
    }

    /**
     * The grid reads gridadapter.dataItems, not userItems. Both the tracking call and the intent
     * get the adjusted index, not the raw position.
     */
    @Override
    public void onItemClick(PLA_AdapterView<?> pla_adapterview, View view, int position, long l)
    {
        // 减去列表头部的数量得到数据下标
        int index = position - fragment.mGridView.getHeaderViewsCount();
        String postUserId = fragment.gridadapter.items.get(index).mBaseInfo.userID;
        fragment.zhugeUserStatus(++LocationBaseFragment.zgnum, index, postUserId);
        Intent intent = LocationBaseFragment.createUserIntent(fragment, postUserId);
        fragment.startActivity(intent);
    }
}
