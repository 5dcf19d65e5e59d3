/*
 * Handles taps on a card's swipe menu. The menu closes first, then a tap with direction -1 opens
 * CollectCardFragment's popup for that card.
 */
package com.android.yooyang.activity.fragment.profile;

class SwipeMenuItemClickListener implements com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener {

    final CollectCardFragment fragment;

    SwipeMenuItemClickListener(CollectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();

        // 左侧还是右侧菜单：
        int direction = menuBridge.getDirection();
        // 菜单在Item中的Position：
        int menuPosition = menuBridge.getAdapterPosition();
        // 菜单item在菜单中的position：
        int itemIndex = menuBridge.getPosition();

        // Only direction -1 acts. The card comes from cardItems at the row's adapter position, not
        // from the button's index within the menu.
        if (direction == -1) {

            fragment.showPopup(fragment.cardItems.get(menuPosition));
        }
    }
}
