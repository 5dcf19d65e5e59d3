/*
 * Builds the swipe menu for each card row of CollectCardFragment. Only the right menu gets an
 * entry: a delete button with background FF6B6B, the ic_search_delete icon and a white label of
 * text size 16. The left menu stays empty.
 */
package com.android.yooyang.activity.fragment.profile;

import android.graphics.Color;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;

class SwipeMenuCreator implements com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator {

    final CollectCardFragment fragment;

    SwipeMenuCreator(CollectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.swipe.SwipeMenu rightMenu,
            int position) {

        // Both items take their width from the dp_195 dimension resource.
        // Changing that resource changes both at once.
        com.yanzhenjie.recyclerview.swipe.SwipeMenuItem toped = new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(fragment.getContext())
                .setBackground(R.drawable.lesdov)
                .setImage(R.drawable.lesdov)
                .setWidth(CommonUtil.dip2px(fragment.getContext(), fragment.getResources().getDimension(R.dimen.dp_195)))
                .setHeight(CommonUtil.dip2px(fragment.getContext(), fragment.getResources().getDimension(R.dimen.dp_195)));


        // getDimensionPixelSize already yields pixels, so the width is used as is. MATCH_PARENT
        // makes the button as tall as the row.
        com.yanzhenjie.recyclerview.swipe.SwipeMenuItem deleteItem = new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(fragment.getContext())
                .setBackground(R.color.FF6B6B)
                .setImage(R.drawable.ic_search_delete)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(fragment.getResources().getDimensionPixelSize(R.dimen.dp_195))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        // This is the only entry added, so the delete button sits at index 0 of the right menu,
        // whatever the row position.
        rightMenu.addMenuItem(deleteItem);
        rightMenu.setOrientation(1);
    }
}
