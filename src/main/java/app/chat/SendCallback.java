/*
 * Handles the thumbnail response for an UploadTask. A successful reply is parsed, and a string
 * result is treated as base64 and decoded into the task's filePath; any other result is only
 * logged.
 */
package app.chat;

import android.content.Context;
import android.util.Log;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

class SendCallback extends HttpResponseHandler {

	SendCallback(UploadTask uploadTask, Context context) {
		super(context);
		this.task = uploadTask;
	}
	final UploadTask task;
	@Override
	public void onSuccess(String s) {
		super.onSuccess(s);
		try {
			Object result = RequestBuilder.getInstance(null).parseResponse(s);
			if(result instanceof String) {
				ChatMessage.decodeToFile((String) result, task.filePath);
			}else {
				Log.d("mylog", "解析失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
