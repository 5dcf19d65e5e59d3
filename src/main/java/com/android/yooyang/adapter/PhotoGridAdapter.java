/*
 * Backs a photo grid over a list of ImageItem shared with the caller; addItem and clearItems
 * change that list directly without refreshing the grid. Images load through the shared ImageUtil
 * loader with plain options.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.ImageItem;

import java.util.ArrayList;

/** 
 * Photo grid: position 0 is the add-photo cell, the others show the picked images.
 */
public class PhotoGridAdapter extends BaseAdapter {
	private final static String TAG = "E";
	private final Context context;
	private final ArrayList<ImageItem> items;
	private final com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

	public PhotoGridAdapter(Context context, ArrayList<ImageItem> items) throws IllegalArgumentException,
			IllegalAccessException {
		super();
		this.context = context;
		this.items = items;
		imageOptions = ImageUtil.plainOptions();
	}
	
	public void addItem(ImageItem item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		// One extra cell holds the add-photo entry, so an empty list still shows one cell.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 has no item and returns null; position n maps to items index n-1.
		if (position > 0) {
			return items.get(position - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The add cell gets id -1; every other cell's id matches its items index.
		return position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder photoHolder;
		View view = convertView;

		if (convertView == null) {
			LogUtil.d(TAG, "convertView is null");
			photoHolder = new PhotoHolder();
			view = View.inflate(context, R.layout.photo_item, null);
			photoHolder.image = (ImageView) view.findViewById(R.id.iv_photo_item);
			view.setTag(photoHolder);
		} else {
			LogUtil.d(TAG, "convertView is not null");
			photoHolder = (PhotoHolder) view.getTag();
		}

		if (position == 0) {
			// A recycled view may still have a photo load pending that would overwrite the add
			// icon, so the task is cancelled and the drawable cleared first.
			ImageUtil.getInstance(context).imageLoader.cancelDisplayTask(photoHolder.image);
			photoHolder.image.setImageDrawable(null);
			photoHolder.image.setBackgroundResource(R.drawable.photo_edit);
		} else {
			String picId = "";
			if (items.size() > 0) {
				picId = items.get(position - 1).getPicID();
			}
			// Clears the add-icon background that a recycled view may carry over from position 0.
			photoHolder.image.setBackgroundResource(0);
			photoHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPicUrl(picId), photoHolder.image, imageOptions);
		}
		return view;
	}
	
	public void clearItems() {
		items.clear();
	}
}
