/*
 * Tells TAdapter how many row types exist, which holder class each row uses, and whether the row
 * is clickable.
 */
package com.android.yooyang.live.ui;

/**
 * TAdapter 的行类型提供者
 */
public interface TAdapterDelegate {

    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
