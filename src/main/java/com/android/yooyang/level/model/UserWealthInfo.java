/*
 * Subtype of UserLevelInfo that only passes dataBean to super.
 */
package com.android.yooyang.level.model;

public class UserWealthInfo extends UserLevelInfo {

    public UserWealthInfo(DataBean dataBean) {
        super(dataBean);
    }
}
