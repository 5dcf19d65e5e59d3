/*
 * Plain mutable holder for one frame's code, flags, length, token and raw payload bytes.
 */
package com.android.yooyang.net.frame;

public class Packet {
    public int code;
    public int flags;
    public int length;
    public String token;
    public byte[] payload;
}
