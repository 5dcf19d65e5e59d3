/*
 * Holds a sticker's category and name, and joins them as "category/name" to give an identifier.
 */
package com.android.yooyang.live.session.emoji;

public class StickerItem {

    private String category;

    private String name;

    public StickerItem(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return category + "/" + name;
    }

    @Override
    public boolean equals(Object o) {
        // Two items count as equal when both category and name match, even if they were built
        // separately.
        return o != null && o instanceof StickerItem && ((StickerItem) o).getCategory().equals(category) && ((StickerItem) o).getName().equals(name);
    }
}
