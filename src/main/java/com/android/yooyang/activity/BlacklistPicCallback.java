/*
 * Stores profile picture ids for blacklisted users in the activity's pics map and then shows the
 * list. A map reply is merged whole, and a single string reply is stored under the first requested
 * id. The first reply attaches the adapter to the list view; later replies only notify it.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;

import java.util.Map;

class BlacklistPicCallback extends HttpResponseHandler{

	private final BlacklistActivity activity;
	private final String[] picIds;
	
	BlacklistPicCallback(BlacklistActivity activity, Context context, String[] picIds){
		super(context);
		this.activity=activity;
		this.picIds=picIds;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			Object o = RequestBuilder.getInstance(activity).parseResponse(response);
			if(o instanceof Map<?,?>){
				LogUtil.debug("mylog", "解析成功 getPicIDByUserID");
				activity.pics.putAll((Map<String, String>) o);
				if (activity.lv_black_list.getAdapter() == null) {
					activity.lv_black_list.setAdapter(activity.listadapter);
				} else {
					activity.listadapter.notifyDataSetChanged();
				}
				// Only the map branch calls onLoad; the string branch below does not.
				activity.onLoad();
			}else if (o instanceof String) {
				String userpic=(String) o;
				// A string reply always goes under picIds[0]; an empty array throws, and the catch
				// below only logs it.
				activity.pics.put(picIds[0], userpic);
				if (activity.lv_black_list.getAdapter() == null) {
					activity.lv_black_list.setAdapter(activity.listadapter);
				} else {
					activity.listadapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
