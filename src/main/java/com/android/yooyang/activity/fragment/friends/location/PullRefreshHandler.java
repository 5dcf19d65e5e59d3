/*
 * Connects the pull-to-refresh frame to the fragment. checkFragmentCanDoRefresh decides whether a
 * pull may start, and starting a refresh reloads the data and logs two analytics events.
 */
package com.android.yooyang.activity.fragment.friends.location;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

// 下拉刷新：判断列表能否刷新，开始刷新时重新加载数据
class PullRefreshHandler implements PtrHandler
{
    final LocationBaseFragment fragment;

    PullRefreshHandler(LocationBaseFragment locationbasefragment)
    {
        fragment = locationbasefragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1)
    {
        return fragment.checkFragmentCanDoRefresh();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        fragment.reflashData();
        MobclickAgent.onEvent(fragment.getActivity(), fragment.getString(R.string.statistics_friends_respond));
        // The second event name is the fragment's list source plus a fixed suffix, so counts are
        // kept apart per list.
        MobclickAgent.onEvent(fragment.getActivity(), (new StringBuilder()).append(fragment.getFromList()).append("\u4E0B\u62C9\u5237\u65B0").toString());
    }
}
