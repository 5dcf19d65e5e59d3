/*
 * Handler that drives sampling and reporting over the owner's sensorEvents buffer. A PUSH message
 * copies the owner's current sample into the buffer and reschedules itself every sampleInterval,
 * so one PUSH must be sent to start the loop. A BEGIN message pins the newest sample as the anchor
 * and schedules an END message, and END slices up to windowSize samples on each side of the anchor
 * and passes them to reportSensorData.
 */
package com.sigmob.sdk.base.common.options;

import android.os.Handler;
import android.os.Message;

import com.sigmob.sdk.base.common.SensorEventType;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples sensor events periodically and reports the samples around a marked event.
 */
class SensorEventHandler extends Handler {
    final SensorCollector owner;

    SensorEventHandler(SensorCollector sensorCollector) {
        owner = sensorCollector;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SensorEventType.SENSOR_EVENT_BEGIN.getCode()) {
            // Anchor the message to the latest sample and schedule the end message
            SensorEventMessage sensorEventMessage = (SensorEventMessage) msg.obj;
            // With an empty buffer the anchor is null; END then finds it at index -1 and reports
            // nothing.
            int begin_index = owner.sensorEvents.size() - 1;
            if (begin_index < 0) begin_index = 0;
            sensorEventMessage.event = owner.sensorEvents.isEmpty() ? null : owner.sensorEvents.get(begin_index);
            Message message_end = new Message();
            message_end.what = SensorEventType.SENSOR_EVENT_END.getCode();
            message_end.obj = sensorEventMessage;
            // The delay of sampleInterval × (windowSize + 1) lets about windowSize more samples
            // arrive after the anchor, e.g. 100 ms and a window of 5 wait 600 ms.
            SensorCollector.handler.sendMessageDelayed(message_end, owner.sampleInterval * (owner.windowSize + 1));
        } else if (msg.what == SensorEventType.SENSOR_EVENT_END.getCode()) {
            // Report the samples before and after the anchor sample
            SensorEventMessage sensorEventMessage = (SensorEventMessage) msg.obj;
            // Returns -1 if the anchor sample was evicted from the buffer, and nothing is then
            // reported.
            int index = owner.sensorEvents.indexOf(sensorEventMessage.event);

            int start = index - owner.windowSize;
            // Example with windowSize 5: an anchor at index 3 gives start 0, an anchor at 10 gives
            // start 5.
            if (index < 0 || index < owner.windowSize) {
                start = 0;
            }
            // end is clamped to the last index, and subList excludes end, so the after slice
            // begins at the anchor itself: size 12, index 10, window 5 gives end 11 and one
            // sample.
            int end = index + owner.windowSize;
            if (end > (owner.sensorEvents.size() - 1)) {
                end = owner.sensorEvents.size() - 1;
            }

            if (index >= 0 && owner.sensorEvents.size() > 0) {
                CopyOnWriteArrayList beforeTrackEventData = null;
                CopyOnWriteArrayList afterTrackEventData = null;
                if (start < index)
                    beforeTrackEventData = new CopyOnWriteArrayList<>(owner.sensorEvents.subList(start, index));

                if (index < end)
                    afterTrackEventData = new CopyOnWriteArrayList<>(owner.sensorEvents.subList(index, end));

                if (beforeTrackEventData != null || afterTrackEventData != null) {
                    owner.reportSensorData(beforeTrackEventData, afterTrackEventData, sensorEventMessage.adUnit, sensorEventMessage.eventName);
                }
            }
        } else if (msg.what == SensorEventType.SENSOR_EVENT_PUSH.getCode()) {
            // Take a snapshot of the current sample, keep the buffer bounded and reschedule
            try {
                // The timestamp is set on currentEvent before copying so the buffered sample
                // carries its sampling time.
                owner.currentEvent.timestamp = System.currentTimeMillis();
                SensorEvent2 trackEvent = owner.currentEvent.copy();
                // Removal happens only when size already exceeds maxEventCount before the add, so
                // the buffer settles at maxEventCount + 1 entries.
                if (owner.sensorEvents.size() > SensorCollector.maxEventCount) {
                    owner.sensorEvents.remove(0);
                }

                if (trackEvent != null)
                    owner.sensorEvents.add(trackEvent);

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Rescheduling runs even after a copy failure, so sampling keeps going.
            Message message = new Message();
            message.what = SensorEventType.SENSOR_EVENT_PUSH.getCode();
            SensorCollector.handler.sendMessageDelayed(message, owner.sampleInterval);
        }

    }
}
