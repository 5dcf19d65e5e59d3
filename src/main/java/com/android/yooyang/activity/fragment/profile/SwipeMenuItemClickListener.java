package com.android.yooyang.activity.fragment.profile;

class SwipeMenuItemClickListener implements com.yanzhenjie.recyclerview.swipe.m {

    final CollectCardFragment fragment;

    SwipeMenuItemClickListener(CollectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.yanzhenjie.recyclerview.swipe.j_2 menuBridge) {
        menuBridge.a();

        // 左侧还是右侧菜单：
        int direction = menuBridge.c();
        // 菜单在Item中的Position：
        int menuPosition = menuBridge.b();
        // 菜单item在菜单中的position：
        int itemIndex = menuBridge.d();

        // Only direction -1 acts. menuPosition is used as an index into cardItems, so it must
        // match the list's order.
        if (direction == -1) {

            fragment.showPopup(fragment.cardItems.get(menuPosition));
        }
    }
}
