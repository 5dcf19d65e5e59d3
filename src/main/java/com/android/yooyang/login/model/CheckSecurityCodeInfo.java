/*
 * Holds one int field, isRight, on top of whatever BaseDataInfo supplies.
 */
package com.android.yooyang.login.model;

import com.android.yooyang.data.BaseDataInfo;

public class CheckSecurityCodeInfo extends BaseDataInfo {

    public int isRight;

}
