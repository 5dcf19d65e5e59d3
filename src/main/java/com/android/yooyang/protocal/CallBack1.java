/*
 * Adds a typed success hook to the error-only CallBack contract.
 */
package com.android.yooyang.protocal;

public interface CallBack1<T> extends CallBack {

    public void onSuccess(T data);
}
