/*
 * Parcelable creator for the tab strip's SavedState: createFromParcel hands the parcel to
 * SavedState's own constructor to read back, and newArray returns an empty array of the requested
 * size.
 */
package com.android.yooyang.wedget.tabstrip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the tab strip's saved state from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<ProFileSlidingTabStrip.SavedState> {

    @Override
    public ProFileSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new ProFileSlidingTabStrip.SavedState(in);
    }

    @Override
    public ProFileSlidingTabStrip.SavedState[] newArray(int size) {
        return new ProFileSlidingTabStrip.SavedState[size];
    }
}
