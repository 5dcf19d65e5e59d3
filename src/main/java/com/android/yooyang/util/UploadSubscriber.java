/*
 * RxJava subscriber that reports a batch upload. Each emitted list is passed to the ListCallback,
 * and an error is printed and reported to the FailureCallback. Completion is only logged. A null
 * callback is skipped.
 */
package com.android.yooyang.util;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class UploadSubscriber extends Subscriber<List<String>> {
    final PhotoUploader.FailureCallback failureCallback;
    final PhotoUploader.ListCallback successCallback;
    final PhotoUploader owner;

    UploadSubscriber(PhotoUploader uploader, PhotoUploader.FailureCallback failureCallback, PhotoUploader.ListCallback successCallback) {
        this.owner = uploader;
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void onNext(List<String> list) {
        if(this.successCallback != null) {
            // A new ArrayList is passed, so the callback does not hold the list the stream
            // emitted.
            this.successCallback.onSuccess(new ArrayList<>(list));
        }

    }

    @Override
    public void onCompleted() {
        Logger2.d("图片上传完成");
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        if(this.failureCallback != null) {
            this.failureCallback.onFailure();
        }

    }
}
