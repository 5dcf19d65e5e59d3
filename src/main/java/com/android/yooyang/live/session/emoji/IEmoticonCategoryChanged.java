/*
 * Callback told the index of a newly chosen emoticon category.
 */
package com.android.yooyang.live.session.emoji;

public interface IEmoticonCategoryChanged {

    void onCategoryChanged(int index);
}
