package com.android.yooyang.rebound;

/**
 * Told which entry of a MenuDialog was tapped (index in the order the items were added).
 */
public interface MenuItemSelectListener {

    void onMenuItemSelected(MenuDialog menuDialog, int index);
}
