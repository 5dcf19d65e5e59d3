package com.android.yooyang.live.session.emoji;

/**
 * Callbacks for picking a plain emoji string or a sticker by category and name.
 */
public interface IEmoticonSelectedListener {

    /**
     * 选择Emoji
     *
     * @param emotion
     */
    void onEmojiSelected(String emotion);

    /**
     * 选择Sticker
     *
     * @param categoryName
     * @param stickerName
     */
    void onStickerSelected(String categoryName, String stickerName);
}
