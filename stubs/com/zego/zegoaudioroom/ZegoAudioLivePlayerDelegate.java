// Stand-in for the voice-room SDK's player delegate: only the members the project uses.
package com.zego.zegoaudioroom;

public interface ZegoAudioLivePlayerDelegate {
    void onPlayStateUpdate(int stateCode, ZegoAudioStream audioStream);
}
