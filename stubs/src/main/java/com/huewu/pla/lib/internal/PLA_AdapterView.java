/*
 * Stand-in for the PLA (PinterestLikeAdapterView) library's PLA_AdapterView
 * (com.huewu.pla.lib.internal): here a ListView that reports item clicks through its own
 * OnItemClickListener type.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener plaItemClickListener;

    public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.plaItemClickListener = listener;
    }

    /** Tells the listener that the item at position (headers counted) was clicked. */
    protected boolean performPlaItemClick(View view, int position, long id) {
        if (plaItemClickListener == null) {
            return false;
        }
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        plaItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
