package com.android.yooyang.activity.fragment.friends.location;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 列表项点击监听
class ItemClickListener implements AdapterView.OnItemClickListener
{
    final LocationBaseFragment fragment;

    ItemClickListener(LocationBaseFragment locationbasefragment)
    {
        fragment = locationbasefragment;
    }

    /**
     * The position indexes userItems directly, with no header offset. The shared zgnum counter is
     * incremented before every tracking call.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l)
    {
        String postuserId = fragment.userItems.get(position).mBaseInfo.userID;
        fragment.zhugeUserStatus(++LocationBaseFragment.zgnum, position, postuserId);
        Intent intent = LocationBaseFragment.createUserIntent(fragment, postuserId);
        fragment.startActivity(intent);
    }
}
