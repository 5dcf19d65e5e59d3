/*
 * Stand-in for the ZEGO LiveRoom SDK's AuxData: a chunk of PCM audio the app hands back from
 * onAuxCallback to be mixed into the published stream.
 */
package com.zego.zegoliveroom.entity;

public class AuxData {

    public byte[] dataBuf;
    public int channelCount;
    public int sampleRate;
}
