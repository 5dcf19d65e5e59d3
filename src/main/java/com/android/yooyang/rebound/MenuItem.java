package com.android.yooyang.rebound;

import android.graphics.drawable.Drawable;

/**
 * One entry of the MenuDialog's bottom row: its title, its icon, and an image url (empty when the
 * icon is used).
 */
public class MenuItem {

    private final String title;
    private final Drawable icon;
    private final String imageUrl;

    public MenuItem(String title, Drawable icon, String imageUrl) {
        this.title = title;
        this.icon = icon;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
