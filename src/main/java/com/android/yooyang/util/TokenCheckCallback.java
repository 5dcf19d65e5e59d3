/*
 * Turns a server reply into a PhotoUploader.ResultCallback result: onSuccess parses the body with
 * RequestBuilder and reports success for any String status except "99", which reports failure.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

class TokenCheckCallback extends HttpResponseHandler {
	final PhotoUploader.ResultCallback listener;
	final Context context;
	final PhotoUploader helper;

	TokenCheckCallback(final PhotoUploader uploader, Context handlerContext, Context context, PhotoUploader.ResultCallback listener) {
		super(handlerContext);
		helper = uploader;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String response) {
		try {
			Object o = RequestBuilder.getInstance(this.context).parseResponse(response);

			// A non-String parse result, including null, or a JSONException calls neither listener
			// method. onFailure only calls the base handler and does not notify the listener.
			if (o instanceof String && !TextUtils.equals((String)o, "99")) {
				listener.onSuccess();
			} else if (o instanceof String) {
				String state = (String)o;
				if (TextUtils.equals(state, "99")) {
					this.listener.onFailure();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
