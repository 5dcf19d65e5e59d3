/*
 * Plain public-field holder for funcId, result, reason and userId, with no behavior.
 */
package com.android.yooyang.live.model;

public class AddUserPayInfo {

    public String funcId;
    public int result;
    public String reason;
    public String userId;

}
