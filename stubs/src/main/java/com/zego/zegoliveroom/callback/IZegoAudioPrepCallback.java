/*
 * Stand-in for the ZEGO LiveRoom SDK's IZegoAudioPrepCallback: hook that may rework captured audio before it is sent.
 */
package com.zego.zegoliveroom.callback;

import java.nio.ByteBuffer;

public interface IZegoAudioPrepCallback {

    void onAudioPrep(ByteBuffer data, int dataLength, int sampleRate, int channelCount, ByteBuffer newData);
}
