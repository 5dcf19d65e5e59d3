package com.sigmob.sdk.base.common.options;

import com.sigmob.sdk.base.models.BaseAdUnit;

/**
 * Stand-in for the Sigmob ads SDK's SensorEventMessage: an event to report sensor samples around: its name, its ad unit and
 * the sample it is anchored to.
 */
public class SensorEventMessage {

    public SensorEvent2 event;
    public BaseAdUnit adUnit;
    public String eventName;
}
