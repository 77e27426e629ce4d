// Stand-in for the voice-room SDK's record delegate: only the members the project uses.
package com.zego.zegoaudioroom;

public interface ZegoAudioLiveRecordDelegate {
    void onAudioRecord(byte[] data, int sampleRate, int channelCount, int bits, int type);
}
