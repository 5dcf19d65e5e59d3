/*
 * Runnable that builds a thumbnail request for url and sends it to the photo-by-id endpoint.
 * SendCallback later writes the decoded reply to filePath.
 */
package app.chat;

import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.ImageUtil;

final class UploadTask implements Runnable {
	final String url;
	final String filePath;
	UploadTask(String url, String filePath) {
		this.url = url;
		this.filePath = filePath;
	}
	@Override
	public void run() {
		String request = RequestBuilder.getInstance(ImageUtil.getContext()).buildThumbnailRequest(url);
		ApiClient.getInstance(ImageUtil.getContext()).sendCmd(request, ApiClient.getPhotoByPidUrl, new SendCallback(this, null));
	}
}
