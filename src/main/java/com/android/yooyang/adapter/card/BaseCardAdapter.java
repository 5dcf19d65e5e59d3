/*
 * Generic RecyclerView adapter that holds a card list and hands view creation and binding to a
 * renderer object given at construction. The constructor registers itself with that renderer
 * through setAdapter. It also fills a DisplayMetrics from the context's default display, so the
 * context must be an Activity. onCreateViewHolder always asks the renderer for card type 0,
 * whatever viewType arrives. onBindViewHolder passes items.get(position) straight to bindCard.
 */
package com.android.yooyang.adapter.card;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.domain.card.CommonCardItem;

import java.util.ArrayList;

public abstract class BaseCardAdapter<Inflater extends CommonCardRenderer, Card extends CommonCardItem> extends RecyclerView.Adapter<CommonCardRenderer.CardViewHolder> {

    private static final String TAG = "D";

    /**
     * Holds the caller's list by reference, so later changes to that list show on the next bind.
     */
    protected final ArrayList<? extends CommonCardItem> items;
    protected final Context context;

    View headerView;

    @Override
    public CommonCardRenderer.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.createView(0, parent);
        return inflater.createViewHolder(0, view);
    }

    @Override
    public void onBindViewHolder(CommonCardRenderer.CardViewHolder holder, int position) {
        inflater.bindCard(holder, items.get(position));
    }

    protected final DisplayMetrics displayMetrics;

    protected Inflater inflater;

    protected Inflater getInflater() {
        return inflater;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setFrom(String from) {
        inflater.setFrom(from);
    }

    public BaseCardAdapter(ArrayList<Card> corders, Context context, Inflater inflater) {
        this.items = corders;
        this.context = context;
        this.inflater = inflater;
        this.inflater.setAdapter(this);
        // The next line casts context to Activity to read the display, which throws
        // ClassCastException for any other Context.
        this.displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    public void setHeaderView(View header) {
        headerView = header;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0L;
    }
}
