/*
 * Stand-in for the ZEGO LiveRoom SDK's IZegoExternalRenderCallback: hands decoded frames to an outside renderer through buffers.
 */
package com.zego.zegoliveroom.callback;

import java.nio.ByteBuffer;

public interface IZegoExternalRenderCallback {

    ByteBuffer getInputBuffer(int index);

    int dequeueInputBuffer(int width, int height, int stride);

    void queueInputBuffer(int index, String streamId, int width, int height, int stride);
}
