/*
 * Binds a list of ChannelInfo entries to rows showing an icon, a name and a description. The
 * constructor reads the display metrics once from the hosting activity. getView reuses recycled
 * rows through a holder stored in the view tag. For each row it either sets a bundled camera
 * drawable or starts an asynchronous icon load keyed by the channel's pid.
 */
package com.android.yooyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.label.ChannelInfo;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;

import java.util.ArrayList;

public class ChannelListAdapter extends BaseAdapter {
	/**
	 * Held by reference, so edits to the caller's list appear here once the adapter is notified.
	 */
	private final ArrayList<ChannelInfo> channels;
	private final Context context;
	private final DisplayMetrics displayMetrics;

	public ChannelListAdapter(Context context,
			ArrayList<ChannelInfo> channelInfoList) {
		super();
		this.context = context;
		this.channels = channelInfoList;
		// The context must be an Activity, or the cast throws ClassCastException. The metrics are
		// captured once here and are not refreshed later.
		displayMetrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
	}

	/**
	 * Rounds to the nearest pixel. With density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5 px. With
	 * density 2.0, 10 dp gives 20.5, which truncates to 20.
	 */
	public int dpToPx(int dp) {
		return (int) (dp * displayMetrics.density + 0.5f);
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ChannelViewHolder holder;
		// A new row inflates the layout and caches its three child views in the holder. A recycled
		// row takes the holder back from its tag and skips the lookups.
		if (view == null) {
			holder = new ChannelViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.channel_list_item, parent, false);
			holder.icon = (ImageView) view
					.findViewById(R.id.iv_channel_icon);
			holder.name = (TextView) view.findViewById(R.id.tv_channel_name);
			holder.description = (TextView) view.findViewById(R.id.tv_channel_des);
			view.setTag(holder);
		} else {
			holder = (ChannelViewHolder) view.getTag();
		}
		ChannelInfo channel = channels.get(position);
		// A null entry leaves the row's views as they were last bound.
		if(channel!=null){
			String pid =channel.getPid();
			// Pids containing the marker show the bundled drawable. Other pids load from the URL
			// built from the pid, with display options built around channel_icon.
			if (CommonUtil.contains(pid, "0_0_0")||CommonUtil.contains(pid, "0_0_0")){
				holder.icon.setImageResource(R.drawable.camera_default);
			}else{
				ImageUtil.getInstance(context).imageLoader
						.displayImage(CommonUtil.channelIconUrl(pid),
								holder.icon,
								ImageUtil.getInstance(context).resourceOptions(R.drawable.channel_icon));
			}
			holder.name.setText(channel.getName());
			holder.description.setText(channel.getDescription());
		}
		return view;
	}

	private class ChannelViewHolder {
		 public ImageView icon;
		 public TextView name;
		 public TextView description;
	}
}
