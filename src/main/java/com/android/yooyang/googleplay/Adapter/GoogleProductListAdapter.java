/*
 * Shows one text row per coin pack and tracks a single selected index. Rows are plain TextViews
 * built in code. Binding writes the coin count and price and colors the selected row; a tap moves
 * the selection, redraws every row and then tells the listener which position was tapped.
 * setGoogleData replaces the contents of the list the adapter holds and resets the selection to
 * the first row.
 */
package com.android.yooyang.googleplay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.googleplay.model.GoogleRechargeListInfo;

import java.util.List;

/**
 * The Google Play coin packs, one row each ("coins  price"); the row last tapped is highlighted
 * and reported to the OnItemClickListener.
 */
public class GoogleProductListAdapter extends RecyclerView.Adapter<GoogleProductListAdapter.ProductHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<GoogleRechargeListInfo.RechargeBean> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first pack shows as chosen before any
     * tap.
     */
    private int selected = 0;

    /** data is the list the screen keeps; setGoogleData refills it. */
    public GoogleProductListAdapter(Context context, List<GoogleRechargeListInfo.RechargeBean> data) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the screen makes to it show after
        // the adapter's next notify.
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setGoogleData(List<GoogleRechargeListInfo.RechargeBean> list) {
        // When the caller passes the adapter's own list, clearing it first would empty the source
        // too, so the refill is skipped; a null list leaves no rows.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        // Nothing is notified here, so the caller must notify the adapter before the new rows and
        // the reset highlight appear.
        selected = 0;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 15 dp converted to pixels for the current screen density, for example 45 px at density
        // 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, int position) {
        GoogleRechargeListInfo.RechargeBean bean = data.get(position);
        // A null price shows as an empty string rather than "null"; for example, coinNum 60 with
        // money "0.99" shows "60  0.99".
        holder.text.setText(bean.coinNum + "  " + (bean.money == null ? "" : bean.money));
        holder.text.setTextColor(position == selected ? Color.parseColor("#FF6241") : Color.parseColor("#333333"));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current position rather than the position bound earlier, which
                // may be stale after list changes. NO_POSITION means the row is being removed, so
                // the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = pos;
                // Redraws every row because both the old selected row and the new one need their
                // color changed.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ProductHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
