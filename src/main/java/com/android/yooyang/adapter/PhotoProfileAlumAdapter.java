/*
 * Adapts the PhotoAdapter base for the profile album page by changing only how picture ids are
 * built. Display ids go through CommonUtil.getProfilePhotoPid, while cache ids are used unchanged.
 */
package com.android.yooyang.adapter;

import android.content.Context;

import com.android.yooyang.util.CommonUtil;

import java.util.ArrayList;

/**
 * 相册设置的页面的图片展示adapter，跟基类相比差别在创建和缓存的
 */
public class PhotoProfileAlumAdapter extends PhotoAdapter {

	public PhotoProfileAlumAdapter(Context context, ArrayList<String> photos) {
		super(context, photos);
	}
	/**
	 * 这个在子类中拼接一定要和cache中的pid一致 否则会产生多余的图片
	 */
	@Override
	protected String newPid(String pid) {
		return CommonUtil.getProfilePhotoPid(pid);
	}

	@Override
	protected String newCachePid(String pid) {
		// Returns the id as given, so cache keys are the raw ids.
		return pid;
	}
	
}
