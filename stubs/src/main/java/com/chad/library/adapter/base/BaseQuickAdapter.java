/*
 * Stand-in for BaseRecyclerViewAdapterHelper 1.x's BaseQuickAdapter
 * (com.chad.library.adapter.base): a RecyclerView adapter over a list that inflates one row
 * layout per item and hands a BaseViewHolder and the item to convert(). Footer views are shown
 * after the rows; while the list is empty an empty view, if one is set, stands in its place.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    private final int layoutResId;
    private final List<T> data;
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** The list the adapter shows; changes to it show after a notify call. */
    public List<T> getData() {
        return data;
    }

    /** Appends the items after the current ones and refreshes the list. */
    public void addData(List<T> newData) {
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /** Adds a view shown after the rows (and after the empty view). */
    public void addFooterView(View footer) {
        if (footer != null && !footerViews.contains(footer)) {
            footerViews.add(footer);
        }
        notifyDataSetChanged();
    }

    /** Sets the view shown in place of the rows while the list is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    private int footerCount() {
        return footerViews.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return (showsEmptyView() ? 1 : data.size()) + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return position == 0 ? TYPE_EMPTY : TYPE_FOOTER;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            LinearLayout footerLayout = new LinearLayout(parent.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footerLayout);
        }
        if (viewType == TYPE_EMPTY) {
            FrameLayout emptyLayout = new FrameLayout(parent.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(emptyLayout);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER) {
            ViewGroup footerLayout = (ViewGroup) holder.itemView;
            footerLayout.removeAllViews();
            for (View footer : footerViews) {
                footerLayout.addView(detach(footer));
            }
        } else if (viewType == TYPE_EMPTY) {
            ViewGroup emptyLayout = (ViewGroup) holder.itemView;
            emptyLayout.removeAllViews();
            emptyLayout.addView(detach(emptyView));
        } else {
            convert(holder, data.get(position));
        }
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
