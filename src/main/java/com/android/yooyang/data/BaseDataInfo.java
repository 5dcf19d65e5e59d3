/*
 * Base type for server responses: a result code, a reason text and a funcId field.
 */
package com.android.yooyang.data;

public class BaseDataInfo {
    public int result;
    public String reason;
    public String funcId;

}
