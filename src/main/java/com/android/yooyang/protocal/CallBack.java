/*
 * Reports a request failure; returning false lets Service forward result 1001 to DataErrorHandler.
 */
package com.android.yooyang.protocal;

public interface CallBack {

    public boolean onError(int code, String msg);

}
