/*
 * Result codes that responses carry and that DataErrorHandler compares against.
 */
package com.android.yooyang.data;

public class DataResult {
    /**
     * The fields are static but not final, so any code can reassign them.
     */
    public static int RESULT_SUCCESS = 0; //数据返回成功
    public static int RESULT_FAILURE_DES = -1; //加解密失败
    public static int RESULT_FAILURE_NET = 1; //网络错误
    public static int RESULT_FAILURE_SERVER = 2; //服务器错误
    public static int RESULT_FAILURE_DATA_TOAST = 3; //toast弹框
    public static int RESULT_FAILURE_DATA_DIALOG = 4; //dialog弹框
    /**
     * Matches the literal 1001 that DataErrorHandler checks.
     */
    public static int RESULT_FAILURE_DATA_DIALOG_DELETE = 1001;
}
