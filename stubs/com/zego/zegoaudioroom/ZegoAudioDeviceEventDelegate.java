// Stand-in for the voice-room SDK's device delegate: only the members the project uses.
package com.zego.zegoaudioroom;

public interface ZegoAudioDeviceEventDelegate {
    void onAudioDevice(String deviceName, int errorCode);
}
