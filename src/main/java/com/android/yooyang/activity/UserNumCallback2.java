/*
 * Fills the guest profile's three count labels from a UserNum reply. The follow count goes into
 * tv_attention_num, the focus count into leftCircle and the be-follow count into rightCircle. Any
 * other reply type changes nothing, and a JSONException is only logged.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.domain.UserNum;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;

class UserNumCallback2 extends HttpResponseHandler{


	private final ProfileGuestAdvancedActivity activity;
	
	UserNumCallback2(ProfileGuestAdvancedActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			Object o = RequestBuilder.getInstance(null).parseResponse(response);
			if(o instanceof UserNum){
				UserNum un=(UserNum) o;
				activity.tv_attention_num.setText(String.valueOf(un.getFollowNum()));
				activity.leftCircle.setText(String.valueOf(un.getFocusNum()));
				activity.rightCircle.setText(String.valueOf(un.getBeFollowNum()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
