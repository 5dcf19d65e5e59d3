package com.sigmob.sdk.base.common.options;

/**
 * Stand-in for the Sigmob ads SDK's SensorEvent2: one sensor sample with the time it was taken; copy() takes a snapshot.
 */
public class SensorEvent2 implements Cloneable {

    /** When the sample was taken, in milliseconds since the epoch. */
    public long timestamp;

    public SensorEvent2 copy() throws CloneNotSupportedException {
        return (SensorEvent2) clone();
    }
}
