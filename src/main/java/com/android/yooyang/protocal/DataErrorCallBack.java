/*
 * Receives the raw Throwable when a second-overload enqueue stream fails, before CallBack.onError.
 */
package com.android.yooyang.protocal;

public interface DataErrorCallBack {
    public void onError(Throwable e);
}
