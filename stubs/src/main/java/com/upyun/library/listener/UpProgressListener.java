/*
 * Stand-in for the UpYun upload SDK's UpProgressListener: told how many bytes of the request have
 * been written so far, out of how many.
 */
package com.upyun.library.listener;

public interface UpProgressListener {

    void onRequestProgress(long bytesWrite, long contentLength);
}
