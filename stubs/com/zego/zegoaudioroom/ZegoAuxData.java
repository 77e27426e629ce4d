// Stand-in for the voice-room SDK's aux audio slice: only the members the project uses.
package com.zego.zegoaudioroom;

public class ZegoAuxData {
    public byte[] dataBuf;
    public int sampleRate;
    public int channelCount;
}
