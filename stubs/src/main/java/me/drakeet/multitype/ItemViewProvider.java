/*
 * Stand-in for MultiType 2.x's ItemViewProvider (me.drakeet.multitype): the per-class row
 * binder that MultiTypeAdapter delegates view-holder creation and binding to.
 */
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemViewProvider<C, V extends RecyclerView.ViewHolder> {

    protected abstract V onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(V holder, C item);
}
