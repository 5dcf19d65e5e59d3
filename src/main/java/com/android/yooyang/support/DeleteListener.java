package com.android.yooyang.support;

import android.content.Context;

/**
 * Actions on an item of a card, comment or picture list: delete it, or reply to it.
 */
public interface DeleteListener {

    void onDelete(Context context, boolean isCard, int position, String id);

    void onDelete(int position);

    void onRely(int position, String id, String userName, String userId, boolean flag);
}
