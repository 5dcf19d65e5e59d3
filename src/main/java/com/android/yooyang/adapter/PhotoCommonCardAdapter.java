/*
 * Uses PhotoAdapter's page setup, with CommonUtil converting each picture id to its cached preview
 * form and its remote full-size form.
 */
package com.android.yooyang.adapter;

import android.content.Context;

import com.android.yooyang.util.CommonUtil;

import java.util.ArrayList;

public class PhotoCommonCardAdapter extends PhotoAdapter {
	private static final String TAG = "PhotoCommonCardAdapter";

	public PhotoCommonCardAdapter(Context context, ArrayList<String> picIds) {
		super(context, picIds);
	}

	@Override
	protected String newCachePid(String pid) {
		return CommonUtil.toCachePid(pid);
	}

	@Override
	protected String newPid(String pid) {
		return CommonUtil.toRemotePid(pid);
	}
}
