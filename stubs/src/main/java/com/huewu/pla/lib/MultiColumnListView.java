/*
 * Stand-in for the PLA library's MultiColumnListView (com.huewu.pla.lib), load-more variant: a
 * list that shows its adapter's items in columns (default 2, or the layout's plaColumnNumber),
 * row by row, reports clicks per item, and asks for more when scrolled to the end.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * Groups the adapter's items into rows of equal-width cells, so each row is as tall as its tallest
 * cell and a short item leaves a gap under it. This differs from the PLA library, whose columns
 * stack items independently in a staggered layout.
 */
public class MultiColumnListView extends PLA_AbsListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private int columns = 2;
    private OnLoadMoreListener loadMoreListener;
    private int loadMoreRequestedAt = -1;

    public MultiColumnListView(Context context) {
        this(context, null);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            columns = Math.max(1, attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res-auto", "plaColumnNumber", 2));
        }
        setDivider(null);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        loadMoreRequestedAt = -1;
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    @Override
    protected void onScrolled(int first, int visible, int total) {
        // once per list length: the last row is on screen and the list holds more than headers
        if (loadMoreListener != null && total > getHeaderViewsCount() + getFooterViewsCount()
                && first + visible >= total && loadMoreRequestedAt != total) {
            loadMoreRequestedAt = total;
            loadMoreListener.onLoadMore();
        }
    }

    /** Groups the items of the app's adapter into rows of columns cells. */
    private final class RowAdapter extends BaseAdapter {
        private final ListAdapter items;

        RowAdapter(ListAdapter items) {
            this.items = items;
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return (items.getCount() + columns - 1) / columns;
        }

        @Override
        public Object getItem(int row) {
            return items.getItem(row * columns);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout rowView = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
            if (rowView == null) {
                rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setGravity(Gravity.TOP);
            }
            for (int column = 0; column < columns; column++) {
                final int index = row * columns + column;
                View old = column < rowView.getChildCount() ? rowView.getChildAt(column) : null;
                View cell;
                if (index < items.getCount()) {
                    int type = items.getItemViewType(index);
                    boolean reusable = old != null && Integer.valueOf(type).equals(old.getTag(android.R.id.content));
                    cell = items.getView(index, reusable ? old : null, rowView);
                    cell.setTag(android.R.id.content, type);
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performPlaItemClick(v, getHeaderViewsCount() + index, items.getItemId(index));
                        }
                    });
                } else {
                    cell = new View(getContext()); // empty cell keeps the columns aligned
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                if (old != cell) {
                    if (old != null) {
                        rowView.removeViewAt(column);
                    }
                    if (cell.getParent() instanceof ViewGroup) {
                        ((ViewGroup) cell.getParent()).removeView(cell);
                    }
                    rowView.addView(cell, column, params);
                } else {
                    cell.setLayoutParams(params);
                }
            }
            while (rowView.getChildCount() > columns) {
                rowView.removeViewAt(rowView.getChildCount() - 1);
            }
            return rowView;
        }
    }
}
