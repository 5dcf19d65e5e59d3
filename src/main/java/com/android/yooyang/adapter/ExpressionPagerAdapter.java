/*
 * Pages expression images across three grids in a ViewPager. The constructor's type picks one of
 * two image sets from ExpressionHelper. init then builds all three GridView pages up front, each
 * backed by an ExpressionGridAdapter over one drawable array and its matching names.
 * instantiateItem and destroyItem only add and remove these prebuilt views, so pages are never
 * re-created.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.ExpressionHelper;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPagerAdapter extends PagerAdapter {
	/**
	 * Holds the three prebuilt pages; its size is the page count.
	 */
	private final ArrayList<View> views = new ArrayList<View>();
	protected static final String TAG = ExpressionPagerAdapter.class.getSimpleName();
	private AdapterView.OnItemClickListener onItemClickListener;
	private final Context mContext;
	private int[] expressionImages1;
	private int[] expressionImages2;
	private int[] expressionImages3;

	private String[] expressionImageNames1;
	private String[] expressionImageNames2;
	private String[] expressionImageNames3;

	public ExpressionPagerAdapter(Context context, int type, AdapterView.OnItemClickListener listener) {
		super();
		mContext = context;
		onItemClickListener = listener;
		init(type);
	}

	/**
	 * Picks the array pair for page 1, 2 or 3; any other number leaves the grid without an
	 * adapter.
	 */
	private GridView filldata(int type) {
		ExpressionGridAdapter expressionGridAdapter = null;
		final GridView gridView = (GridView) View.inflate(mContext, R.layout.grid_biaoqing, null);
		switch (type) {
		case 1:
			expressionGridAdapter = new ExpressionGridAdapter(expressionImages1, expressionImageNames1);
			break;
		case 2:
			expressionGridAdapter = new ExpressionGridAdapter(expressionImages2, expressionImageNames2);
			break;
		case 3:
			expressionGridAdapter = new ExpressionGridAdapter(expressionImages3, expressionImageNames3);
			break;
		}
		gridView.setAdapter(expressionGridAdapter);
		return gridView;
	}

	/**
	 * Type 1 and type 2 each fill all six arrays; any other type leaves them null, and the grid
	 * adapters built next fail on their first getCount.
	 */
	private void init(int type) {
		LogUtil.d(TAG, "init  type" + type);
		List<String> ql = new ArrayList<String>();

		switch (type) {
		case 1:
			expressionImages1 = ExpressionHelper.miaomiaoDrawablesFirst;
			expressionImages2 = ExpressionHelper.miaomiaoDrawablesSecond;
			expressionImages3 = ExpressionHelper.miaomiaoDrawablesThird;
			expressionImageNames1 = ExpressionHelper.miaomiaoNamesFirst;
			expressionImageNames2 = ExpressionHelper.miaomiaoNamesSecond;
			expressionImageNames3 = ExpressionHelper.miaomiaoNamesThird;
			break;
		case 2:
			expressionImages1 = ExpressionHelper.tutuDrawablesFirst;
			expressionImages2 = ExpressionHelper.tutuDrawablesSecond;
			expressionImages3 = ExpressionHelper.tutuDrawablesThird;
			expressionImageNames1 = ExpressionHelper.tutuNamesFirst;
			expressionImageNames2 = ExpressionHelper.tutuNamesSecond;
			expressionImageNames3 = ExpressionHelper.tutuNamesThird;
			break;
		}

		// Pages are added in the order 1, 2, 3, so pager position n shows the grid filled from
		// array n+1.
		GridView gv1 = filldata(1);
		gv1.setOnItemClickListener(onItemClickListener);
		views.add(gv1);
		GridView gv2 = filldata(2);
		gv2.setOnItemClickListener(onItemClickListener);
		views.add(gv2);
		GridView gv3 = filldata(3);
		gv3.setOnItemClickListener(onItemClickListener);
		views.add(gv3);
	}

	/**
	 * Removes the view from the pager but keeps it in the list, so the same view is added back
	 * when the page returns.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	/**
	 * Only stores the listener; the grids built in the constructor keep the listener passed there.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	class ExpressionGridAdapter extends BaseAdapter {
		private final int[] imageIds;
		private final String[] imageNames;

		public ExpressionGridAdapter(int[] imageResIds, String[] names) {
			super();
			imageIds = imageResIds;
			this.imageNames = names;
		}

		@Override
		public int getCount() {
			return imageIds.length;
		}

		/**
		 * Returns the expression name for a cell. Names and drawables are matched by index, so a
		 * names array shorter than the drawable array throws on later positions.
		 */
		@Override
		public Object getItem(int position) {
			return imageNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = View.inflate(mContext, R.layout.singleexpression, null);
			}
			// No holder is kept, so the image view is looked up on every bind.
			final ImageView expressionImage = (ImageView) view.findViewById(R.id.image);
			expressionImage.setImageDrawable(mContext.getResources().getDrawable(imageIds[position]));
			return view;
		}
	}

	/**
	 * Each page is its own key, since instantiateItem returns the view it adds.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
