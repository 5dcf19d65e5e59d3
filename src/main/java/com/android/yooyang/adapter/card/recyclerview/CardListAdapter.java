/*
 * Generic RecyclerView adapter that holds the card list and hands view creation and binding to a
 * CommonCardInflater, which the constructor links back to this adapter. Counts and lookups read
 * the list the caller passed in, and item ids are simply positions.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.android.yooyang.domain.card.CommonCardItem;

import java.util.ArrayList;

public abstract class CardListAdapter<Inflater extends CommonCardInflater, Card extends CommonCardItem>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	@SuppressWarnings("unused")
	private static final String TAG = "w";
	protected final ArrayList<Card> cards;
	protected final Context context;
	protected final DisplayMetrics displayMetrics;
	protected Inflater inflater;
	/**
	 * The context must be an Activity, because it is cast to read the default display's metrics;
	 * any other Context throws ClassCastException.
	 */
	public CardListAdapter(ArrayList<Card> cards, Context context, Inflater cardviewinflater) {
		this.cards = cards;
		this.context = context;
		this.inflater = cardviewinflater;
		this.inflater.setAdapter(this);
		displayMetrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
	}

	protected Inflater getInflater() {
		return inflater;
	}

	public Card getItem(int position) {
		return cards.get(position);
	}

	@Override
	public int getItemCount() {
		return cards.size();
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Holders that are not CardViewHolder instances are left unbound.
		if(holder instanceof CommonCardInflater.CardViewHolder) {
			inflater.bindCard((CommonCardInflater.CardViewHolder) holder, cards.get(position));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflater.createViewHolder(parent, viewType);
	}

	@Override
	public long getItemId(int position) {
		// Because ids equal positions, an item's id changes whenever it moves in the list.
		return position;
	}
}
