package com.sigmob.sdk.base.common;

/**
 * Stand-in for the Sigmob ads SDK's SensorEventType: the message codes of the sensor sampling handler (mark the start of an
 * event, report its window, take a sample).
 */
public enum SensorEventType {

    SENSOR_EVENT_BEGIN(1),
    SENSOR_EVENT_END(2),
    SENSOR_EVENT_PUSH(3);

    private final int code;

    SensorEventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
