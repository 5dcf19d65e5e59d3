/*
 * Orders Integers in ascending order. The status object is stored but compare never reads it.
 */
package com.android.yooyang.activity;

import java.util.Comparator;

class IntegerAscComparator implements Comparator<Integer> {
    final ProfileInfoEditStatus status;

     IntegerAscComparator(ProfileInfoEditStatus profileInfoEditStatus) {
        this.status = profileInfoEditStatus;
    }

    @Override
    public int compare(Integer lh, Integer rh) {
        // For example, compare(3, 5) returns -2, so 3 sorts first. A null element throws
        // NullPointerException on unboxing.
        return lh.intValue() - rh.intValue();
    }
}
