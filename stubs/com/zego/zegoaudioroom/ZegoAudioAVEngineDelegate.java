// Stand-in for the voice-room SDK's engine delegate: only the members the project uses.
package com.zego.zegoaudioroom;

public interface ZegoAudioAVEngineDelegate {
    void onAVEngineStop();
}
