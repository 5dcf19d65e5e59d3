/*
 * BaseAdapter over a list whose rows are built by TViewHolder subclasses that a TAdapterDelegate
 * chooses for each position. viewAtPosition creates a holder by reflection, wires it to this
 * adapter and context, and tags the holder's view with it. getView then reuses that view and asks
 * the holder to refresh with the row's item. getItemViewType gives each holder class a type
 * number, so recycled views go to rows of the same kind.
 */
package com.android.yooyang.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器：每行的 TViewHolder 类型由 TAdapterDelegate 决定，同一类型的行复用
 */
public class TAdapter<T> extends BaseAdapter {

    protected final Context context;

    private final List<T> items;

    private final TAdapterDelegate delegate;

    private final LayoutInflater inflater;

    private final Map<Class<?>, Integer> viewTypes;

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
        // Sized from the delegate's type count, which is the most entries getItemViewType ever
        // stores.
        this.viewTypes = new HashMap<>(getViewTypeCount());
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    /**
     * 每个 TViewHolder 类依出现顺序分得一个类型号，超出类型数的共用类型 0
     */
    @Override
    public int getItemViewType(int position) {
        if (viewTypes == null) {
            return 0;
        }
        Class<?> clazz = delegate.viewHolderAtPosition(position);
        Integer type = viewTypes.get(clazz);
        if (type != null) {
            return type;
        }
        // Numbers go out in first-seen order: with 2 types, class A gets 0, B gets 1, and a third
        // class C also gets 0.
        int newType = viewTypes.size();
        if (newType < getViewTypeCount()) {
            viewTypes.put(clazz, newType);
            return newType;
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = viewAtPosition(position);
        }
        TViewHolder holder = (TViewHolder) convertView.getTag();
        // The position is set before refresh, so the holder can read it while binding.
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return convertView;
    }

    public View viewAtPosition(int position) {
        TViewHolder holder;
        try {
            // The holder class needs an accessible no-argument constructor; a failure here becomes
            // an IllegalStateException.
            holder = delegate.viewHolderAtPosition(position).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        holder.setAdapter(this);
        holder.setContext(context);
        View view = holder.getView(inflater);
        view.setTag(holder);
        return view;
    }
}
