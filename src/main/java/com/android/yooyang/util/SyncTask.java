/*
 * Runnable that builds a message-data request for userId and sends it to
 * ApiClient.dynamicRemindUrl, with SyncResultCallback handling the reply.
 */
package com.android.yooyang.util;

class SyncTask implements Runnable {

    final PhotoUploader owner;
    final Long userId;
    SyncTask(PhotoUploader uploader, Long id) {
        owner = uploader;
        userId = id;
    }

    @Override
    public void run() {
        String request = RequestBuilder.getInstance(null).buildGetMessageDataRequest(userId);
        String endpoint = ApiClient.dynamicRemindUrl;
        ApiClient.getInstance(null).sendCmd(request, endpoint, new SyncResultCallback(this, null));
    }
}
