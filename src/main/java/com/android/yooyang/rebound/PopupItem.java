package com.android.yooyang.rebound;

import android.graphics.drawable.Drawable;

/**
 * One line of the bubble the MenuDialog shows above its items: a text with either a drawable or,
 * when the drawable is null, the image at imageUrl (for instance the user's head picture).
 */
public class PopupItem {

    private final String text;
    private final Drawable drawable;
    private final String imageUrl;

    public PopupItem(String text, Drawable drawable, String imageUrl) {
        this.text = text;
        this.drawable = drawable;
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
