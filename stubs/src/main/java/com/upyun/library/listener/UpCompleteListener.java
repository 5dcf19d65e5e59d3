/*
 * Stand-in for the UpYun upload SDK's UpCompleteListener: told once when an upload ends, with
 * whether it succeeded and the server's answer (or the error).
 */
package com.upyun.library.listener;

public interface UpCompleteListener {

    void onComplete(boolean isSuccess, String result);
}
