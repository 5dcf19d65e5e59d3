/*
 * Public-field reply for a car replacement: ids, new car MD5, and result status.
 */
package com.android.yooyang.lvb.model;

public class LiveCarReplace {
    public String userId;
    public String carId;
    public String newLiveCarMD5;
    public String funcId;
    public int result;
    public String reason;
}
