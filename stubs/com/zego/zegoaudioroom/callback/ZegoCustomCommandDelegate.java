// Stand-in for the voice-room SDK's request callback: only the members the project uses.
package com.zego.zegoaudioroom.callback;

public interface ZegoCustomCommandDelegate {
    void onSendCustomCommand(int errorCode, String roomID);
}
