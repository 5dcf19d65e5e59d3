package com.android.yooyang.activity.fragment.profile;

import android.graphics.Color;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;

/**
 * Reads context and resources from the fragment on every call, so the fragment must be attached
 * while rows are built.
 */
class SwipeMenuCreator implements com.yanzhenjie.recyclerview.swipe.k {

    final CollectCardFragment fragment;

    SwipeMenuCreator(CollectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.yanzhenjie.recyclerview.swipe.i_2 leftMenu, com.yanzhenjie.recyclerview.swipe.i_2 rightMenu,
            int position) {

        // Both items take their width from the dp_195 dimension resource run through dip2px.
        // Changing that resource changes both at once.
        com.yanzhenjie.recyclerview.swipe.l toped = new com.yanzhenjie.recyclerview.swipe.l(fragment.getContext())
                .a(R.drawable.lesdov)
                .e(R.drawable.lesdov)
                .l(CommonUtil.dip2px(fragment.getContext(), fragment.getResources().getDimension(R.dimen.dp_195)))
                .d(CommonUtil.dip2px(fragment.getContext(), fragment.getResources().getDimension(R.dimen.dp_195)));


        com.yanzhenjie.recyclerview.swipe.l deleteItem = new com.yanzhenjie.recyclerview.swipe.l(fragment.getContext())
                .a(R.color.FF6B6B)
                .e(R.drawable.ic_search_delete)
                .a("删除")
                .h(Color.WHITE)
                .j(16)
                .l(CommonUtil.dip2px(fragment.getContext(), fragment.getResources().getDimension(R.dimen.dp_195)))
                .d(ViewGroup.LayoutParams.MATCH_PARENT);


        rightMenu.b(1);
    }
}
