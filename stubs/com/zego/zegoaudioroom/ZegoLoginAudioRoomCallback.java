// Stand-in for the voice-room SDK's login callback: only the members the project uses.
package com.zego.zegoaudioroom;

public interface ZegoLoginAudioRoomCallback {
    void onLoginCompletion(int error);
}
