/*
 * Shows a grid of share targets, built once in the constructor from ShareConfig's icon and title
 * arrays paired by index. Each cell shows a name and an icon, and recycled cells reuse a holder
 * stored in their tag.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.ShareInfo;
import com.android.yooyang.support.ShareConfig;

import java.util.ArrayList;
import java.util.List;

public class ShareGridAdapter extends BaseAdapter {
	private List<ShareInfo> shares;
	private Context context;
	
	public ShareGridAdapter(Context context) {
		super();
		this.context = context;
		this.loadShares();
	}
	
	/**
	 * The loop runs over SHARE_ICONS.length, so SHARE_TITLES needs at least as many entries or an
	 * ArrayIndexOutOfBoundsException is thrown; extra titles are ignored.
	 */
	private void loadShares() {
		shares = new ArrayList<ShareInfo>();
		for (int i = 0; i < ShareConfig.SHARE_ICONS.length; i++) {
			ShareInfo share = new ShareInfo();
			share.setIcon(ShareConfig.SHARE_ICONS[i]);
			share.setName(ShareConfig.SHARE_TITLES[i]);
			shares.add(share);
		}
	}

	@Override
	public int getCount() {
		return shares.size();
	}

	@Override
	public Object getItem(int position) {
		return shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created only when a cell is first inflated; later binds read it back from
		// the tag and only set text and icon.
		ShareViewHolder shareViewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.share_grid_item, null);
			shareViewHolder = new ShareViewHolder(convertView);
			convertView.setTag(shareViewHolder);
		}else {
			shareViewHolder = (ShareViewHolder) convertView.getTag();
		}
		ShareInfo share = shares.get(position);
		shareViewHolder.nameView.setText(share.getName());
		shareViewHolder.iconView.setImageResource(share.getIcon());
		return convertView;
	}
	
	/**
	 * Caches the cell's name and icon views so binds skip findViewById.
	 */
	class ShareViewHolder {
		private final TextView nameView;
		private final ImageView iconView;
		
		public ShareViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.tv_share_name);
			iconView = (ImageView) convertView.findViewById(R.id.iv_share_icon);
		}
	}

}
