package com.android.yooyang.util;

/**
 * A pair of millisecond times filled by TimerUtil's day ranges. The bounds are kept exactly as set;
 * nothing checks or orders them.
 */
class LongRange {

    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
