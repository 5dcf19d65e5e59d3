/*
 * Fills the search result list from one page of a search reply. Both success and failure clear
 * isRunning. A success parses a list with pictures, updates pull-to-load and isLastData, and
 * appends the items. It then switches between the list and the empty-state views, depending on
 * from_page.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.view.View;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.view.DataItem;

import java.util.ArrayList;

import org.json.JSONObject;

class SearchSettingCallback extends HttpResponseHandler {

	private final SearchSettingActivity activity;
	private final int firstPage;
	
	SearchSettingCallback(SearchSettingActivity activity, Context context, int firstPage){
		super(context);
		this.activity=activity;
		this.firstPage=firstPage;
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		super.onFailure(e, errorResponse);
		activity.isRunning=false;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		activity.isRunning=false;
		try {
			Object o = RequestBuilder.getInstance(null).parseResponse(response);
			if (o instanceof JSONObject) {
				ArrayList<DataItem> list = RequestBuilder.getInstance(null).parseListWithPic((JSONObject)o);
				if(list.size()==0){
					activity.lv_search_list.setPullLoadEnable(false);
					activity.lv_search_list.setNoMoreDataMsg();
					activity.isLastData=true;
					// An empty later page stops here and leaves the list and views as they were.
					// An empty first page goes on so the empty state can be shown.
					if (firstPage!=0) {
						return;
					}
				}else{
					activity.lv_search_list.setPullLoadEnable(true);
				}
				activity.lv_search_list.getmFooterView().show();
				LogUtil.info(SearchSettingActivity.TAG, "o instanceof JSONObject");
				activity.itemList.addAll(list);
				if(activity.itemList.isEmpty()){
					Logger2.log("进入了无数据", new Object[0]);
					DialogUtil.showShortToast(activity.getApplicationContext(),"无搜索结果");
					// With no results at all, a first page hides the list while a later page keeps
					// it visible. The scan row shows only for from_page 1, and the near filter
					// only for from_page 2.
					activity.lv_search_list.setVisibility(firstPage==0?View.GONE:View.VISIBLE);
					activity.rl_search_user_scan.setVisibility(activity.from_page == 1?View.VISIBLE:View.GONE);
					activity.llNearFilter.setVisibility(activity.from_page == 2?View.VISIBLE:View.GONE);
				}
				else{
					activity.lv_search_list.setVisibility(View.VISIBLE);
					activity.rl_search_user_scan.setVisibility(View.GONE);
					activity.llNearFilter.setVisibility(View.GONE);
				}
					
				activity.listadapter.notifyDataSetChanged();
				
			}
			// Reached when the reply is not a JSONObject or after the list is updated; the empty
			// later-page return above skips it.
			activity.clossProgress();
		} catch (Exception e){
			e.printStackTrace();
			activity.clossProgress();
		}
	}
	
}
