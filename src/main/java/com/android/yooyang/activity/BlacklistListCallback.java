package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

/**
 * Fills the blacklist from a list reply: the first page replaces earlier items, later pages add.
 */
class BlacklistListCallback extends HttpResponseHandler{

	private final BlacklistActivity activity;
	private final int offset;
	
	BlacklistListCallback(BlacklistActivity activity, Context context, int offset) {
		super(context);
		this.activity=activity;
		this.offset=offset;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
			try {
				Object o = RequestBuilder.getInstance(activity).parseResponse(response);
				if(o instanceof ArrayList<?>){
					ArrayList list=(ArrayList) o;
						// The first page replaces the list; later pages are added after it.
						if (offset == 0) {
							activity.itemList.clear();
						}
						activity.itemList.addAll(list);
						LogUtil.info("mylog", "listview  start "+ list.size());
						// A page under 30 items turns pull-to-load off and exactly 30 turns it on;
						// above 30 leaves the setting as it was.
						if(list.size()<30){
							activity.lv_black_list.setPullLoadEnable(false);
						}else if (list.size()==30) {
							activity.lv_black_list.setPullLoadEnable(true);
						}
					activity.listadapter.notifyDataSetChanged();
					activity.onLoad();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}		
	
}
