/*
 * Shows a list of Choice rows, each a title with a check icon, and marks as checked every row
 * whose choice id equals the stored selected id. The selection is kept as an id, not a position:
 * callers change it with setSelectedId and read it back with getSelectedId.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.Choice;

import java.util.List;

public class ChoiceAdapter extends BaseAdapter {
	private final List<Choice> choices;
	private Context context;
	/**
	 * Starts at 0, so any choice whose id is 0 shows as checked until another id is set.
	 */
	private int selectedId;
	
	public ChoiceAdapter(Context context, List<Choice> choices) {
		super();
		this.context = context;
		this.choices = choices;
		selectedId = 0;
	}
	
	
	/**
	 * Only stores the id; rows already on screen keep their icons until the list is redrawn, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		return choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row carries its holder in its tag, so findViewById runs only when a row is
		// first inflated.
		ChoiceViewHolder choiceViewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.choice_item, null);
			choiceViewHolder = new ChoiceViewHolder(convertView);
			convertView.setTag(choiceViewHolder);
		}else {
			choiceViewHolder = (ChoiceViewHolder) convertView.getTag();
		}
		Choice choice = choices.get(position);
		choiceViewHolder.titleView.setText(choice.getChoicTitle());
		// The icon is set in both branches so that a recycled row never keeps the previous row's
		// check mark.
		if(choice.getChoicId() == selectedId){
			choiceViewHolder.checkView.setImageResource(R.drawable.ic_gouxuan_checked);
		}else{
			choiceViewHolder.checkView.setImageResource(R.drawable.ic_gouxuan_normal);
		}
		
		return convertView;
	}
	
	static class ChoiceViewHolder{
		final TextView titleView;
		final ImageView checkView;
		public ChoiceViewHolder(View convertView) {
			titleView = (TextView) convertView.findViewById(R.id.tv_choice_title);
			checkView = (ImageView) convertView.findViewById(R.id.iv_check);
		}
	}


	public int getSelectedId() {
		return selectedId;
	}

}
